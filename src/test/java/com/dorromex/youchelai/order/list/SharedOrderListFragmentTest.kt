/*
 * Both tests put the same two-order page and add the fragment through show, which differs only in
 * the is_first_auto_load argument. With the first load on, the rows are bound by hand and read.
 * With it off, the test waits, checks that no request went out, and then searches by plate.
 */
package com.dorromex.youchelai.order.list

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shared orders list (with the argument the shared orders page gives it): the served orders
 * show with the shop that took each; a list told not to load first asks for nothing until a
 * search, which sends the plate.
 */
@RunWith(RobolectricTestRunner::class)
class SharedOrderListFragmentTest : ServedTest() {
    /**
     * S2 sits at position 1, so the row checks below read 粤C54321 and 城南店.
     */
    private val page = """{"list":[
        {"order_id":"S1","plate_no":"粤B12345","order_status":10,"pay_amount":12000,"master_shop_name":"总店"},
        {"order_id":"S2","plate_no":"粤C54321","order_status":10,"pay_amount":800,"master_shop_name":"城南店"}],
      "page":1,"total_page":1}"""

    private fun show(firstAutoLoad: Boolean): SharedOrderListFragment {
        val host = open(TestHostActivity::class.java)
        val fragment = SharedOrderListFragment().apply { arguments = bundleOf("is_first_auto_load" to firstAutoLoad) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun list_showsTheServedSharedOrders() {
        server.put("api/v1/sharedOrder/list", page)
        val fragment = show(true)
        waitFor { fragment.adapter.data.size == 2 }

        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The plate gets a dot after its first two characters, so 粤C54321 becomes 粤C·54321, and
        // the shop name follows the fixed 接单门店： label.
        assertEquals("粤C·54321", second.findViewById<TextView>(R.id.tvPlateNo).text.toString())
        assertEquals("接单门店：城南店", second.findViewById<TextView>(R.id.tvMasterShop).text.toString())
    }

    @Test
    fun listNotLoadingFirst_asksOnlyOnSearch() {
        server.put("api/v1/sharedOrder/list", page)
        val fragment = show(false)
        // Ten attempts that never succeed give any first load time to show up before the empty
        // check.
        waitFor(attempts = 10) { false }
        assertTrue(server.requests("api/v1/sharedOrder/list").isEmpty())

        fragment.searchByPlateNo("粤B12345")
        waitFor { fragment.adapter.data.size == 2 }
        // searchByPlateNo sends the plate as the keyword parameter, not as plate_no.
        assertEquals("粤B12345", server.requests("api/v1/sharedOrder/list").last().param("keyword"))
    }
}
