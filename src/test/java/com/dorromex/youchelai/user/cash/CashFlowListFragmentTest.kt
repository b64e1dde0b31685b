/*
 * Checks the cash flow list fragment inside a bare host activity, fed one served page of two rows
 * plus the query's totals. openList is the setup each test runs first: it serves the page, hosts
 * the fragment RouterProvider hands out, waits for both rows and lays the view out so texts can
 * read the bound rows. The filter tests open ChooseCashFilterDialog from the fragment's child
 * fragments and count the requests on the list path to see a new query go out. The settlement shop
 * test saves a user before opening the list and clears it in finally, so no later test starts
 * logged in.
 */
package com.dorromex.youchelai.user.cash

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.choose.ChooseSettlementShopDialog
import com.dorromex.youchelai.user.constant.SettlementTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The settlement account's cash flow tab (RouterProvider.getSecondTabFragment, as the account page
 * asks for it): the served rows and the query's totals, and the filter drawer whose choice is
 * asked for again.
 */
@RunWith(RobolectricTestRunner::class)
class CashFlowListFragmentTest : ServedTest() {
    /**
     * One page with total_page 1, so no further page is asked for; in each row pay_amount and
     * total_amount differ (9000 against 10000, 5000 against 4990), which lets the assertions tell
     * which of the two a row shows.
     */
    private val page = """{"list":[
        {"trade_no":"T1","trade_type":1,"title":"总店","pay_amount":9000,"total_amount":10000,"yee_fee":60,"platform_fee":40,"pay_time":"2026-12-01 10:20:00","shop_name":"总店"},
        {"trade_no":"T2","trade_type":9,"title":"招商银行","pay_amount":5000,"total_amount":4990,"yee_fee":10,"status":2,"pay_time":"2026-12-02 09:00:00"}],
        "page":1,"total_page":1,"total":2,"arrival_amount":13990,"pay_amount":14000,"yee_fee":70,"platform_fee":40,"account_balance":88800}"""

    /**
     * Returns the host with the fragment so a test can take either; every test here uses only the
     * fragment.
     */
    private fun openList(): Pair<TestHostActivity, CashFlowListFragment> {
        server.put("api/v1/cashFlow/list", page)
        val host = open(TestHostActivity::class.java)
        // The fragment comes from RouterProvider rather than a constructor, so the test covers
        // what the account page is given; the cast fails if the router hands back another class.
        val fragment = RouterProvider.getSecondTabFragment() as CashFlowListFragment
        // commitNow attaches at once, so the fragment's view exists and its first request is under
        // way before waitFor starts polling.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }
        // Laying out at height 1920 binds the visible rows; without it the RecyclerView has no
        // children and texts would miss the row values.
        fragment.requireView().let { layOut(it, 1920) }
        return host to fragment
    }

    @Test
    fun theServedRowsAndTheTotalsAreShown() {
        val (_, fragment) = openList()
        val shown = texts(fragment.requireView())

        // A row's label: the sale shows only its type name, the withdrawal joins its type name and
        // its title with a dash.
        assertTrue(shown.toString(), shown.contains(CashFlowTypeEnum.SERVICE.typeName))
        assertTrue(shown.toString(), shown.contains("${CashFlowTypeEnum.CASH_FLOW.typeName}-招商银行"))
        // A sale shows the total, a withdrawal what was paid out.
        assertTrue(shown.toString(), shown.contains(PriceFormatter.format(10000)))
        assertTrue(shown.toString(), shown.contains(PriceFormatter.format(5000)))
        // 13990 is the served arrival_amount of the whole query, not a row value, so this checks
        // the totals area.
        assertTrue(shown.toString(), shown.contains(PriceFormatter.format(13990)))
        // The count comes from the served total of 2.
        assertTrue(shown.toString(), shown.contains("共2笔"))
        // The query runs from the first of the month.
        val asked = server.requests("api/v1/cashFlow/list").first()
        // Both times are parsed as numbers, so a missing or non-numeric param fails here; only
        // their order is checked.
        assertTrue(asked.param("start_time")!!.toLong() < asked.param("end_time")!!.toLong())
        // An empty trade_type means the first load is not filtered by type.
        assertEquals("", asked.param("trade_type"))
    }

    @Test
    fun aTradeTypeTickedInTheFilter_isAskedFor() {
        val (_, fragment) = openList()
        fragment.requireView().findViewById<View>(R.id.ibFilters).performClick()
        ShadowLooper.idleMainLooper()
        // single fails if the filter tap opened no dialog or more than one.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ChooseCashFilterDialog>().single()
        val root = dialog.requireView()
        layOut(root, 1920)
        val tradeTypes = root.findViewById<RecyclerView>(R.id.rvTradeType)
        // Withdrawals and refunds are no trade type to filter by.
        assertEquals(CashFlowTypeEnum.entries.size - 2, tradeTypes.adapter!!.itemCount)
        // The assertion below expects position 1 to stand for DEPOSIT, so it depends on the order
        // of the types left in the list.
        tradeTypes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The count is taken after the tick and before confirming, so only a request sent by the
        // confirm button can raise it.
        val asked = server.requests("api/v1/cashFlow/list").size

        root.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/cashFlow/list").size > asked }

        // The ticked type goes out as the category param, as the type's numeric code; last picks
        // the request sent after confirm.
        assertEquals(
            CashFlowTypeEnum.DEPOSIT.type.toString(),
            server.requests("api/v1/cashFlow/list").last().param("category")
        )
    }

    @Test
    fun anIcbcAccountPicksItsShopsInTheSettlementShopChooser() {
        // A user with this settlement type must be saved before the list opens for the filter to
        // offer the settlement shop chooser.
        UserManager.saveUser(UserEntity(uid = 7, settlementType = SettlementTypeEnum.ICBC.type))
        try {
            server.put(
                "api/v1/merchant/shopList",
                """[{"id":1,"merchant_name":"一号商户","shop_list":[{"id":11,"name":"总店"},{"id":12,"name":"城南店"}]}]"""
            )
            val (_, fragment) = openList()
            fragment.requireView().findViewById<View>(R.id.ibFilters).performClick()
            ShadowLooper.idleMainLooper()
            val filter = fragment.childFragmentManager.fragments.filterIsInstance<ChooseCashFilterDialog>().single()

            filter.requireView().findViewById<View>(R.id.ibAddShop).performClick()
            ShadowLooper.idleMainLooper()
            val chooser = filter.childFragmentManager.fragments.filterIsInstance<ChooseSettlementShopDialog>().single()
            // The chooser loads its merchants from the served shopList; waiting for the one
            // merchant keeps select-all from being tapped on an empty list.
            waitFor { chooser.viewModel.settlementShops.size == 1 }
            chooser.requireView().findViewById<View>(R.id.llSelectAll).performClick()
            chooser.requireView().findViewById<View>(R.id.btnConfirm).performClick()

            // Select-all stands in the filter as the one "all" entry.
            assertTrue(filter.viewModel.selectAllShops.get())
            assertTrue(filter.viewModel.shopList.single().isAll())
        } finally {
            // Clearing the saved user here runs even when an assertion fails, so the next test
            // does not inherit it.
            UserManager.saveUser(null)
        }
    }
}
