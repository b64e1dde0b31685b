/*
 * Drives MarketActivity as the home screen opens it. openThroughProvider routes through
 * IMarketService, captures the started intent and opens the activity with that intent. Each tab
 * test puts a canned JSON reply on the shared server for its endpoint, switches tabs, waits until
 * the list adapter holds the rows, lays the list out at a fixed size and reads the shown texts.
 * Request bodies recorded by the server show which keyword and sort were sent.
 */
package com.dorromex.youchelai.market

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.market.list.EnabledServiceListFragment
import com.dorromex.youchelai.market.list.MarketListFragment
import com.dorromex.youchelai.market.provider.IMarketService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The market screen as the home screen's market row opens it (through the market provider): its first
 * tab lists the shop's enabled services as served, and the market tab lists the market's services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketActivityTest : ServedTest() {

    /**
     * Uses the application context, as the home screen's row would, then checks that the route
     * produced a MarketActivity intent. The activity is opened with that same intent, so any
     * extras the route put on it are kept.
     */
    private fun openThroughProvider(): MarketActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ServiceLocator.getService(IMarketService::class.java)!!.toMarket().navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MarketActivity::class.java.name, intent?.component?.className)
        return open(MarketActivity::class.java, intent)
    }

    /**
     * Exact 1080 by 4000 specs give these short fixtures room for every row, so the RecyclerView
     * binds them all before texts() reads them.
     */
    private fun layOut(view: android.view.View) {
        view.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 4000)
    }

    @Test
    fun enabledTab_showsTheServedServices() {
        // Two second-level groups hold one and zero items, so the counts expected below are 1个项目
        // and 0个项目.
        server.put(
            "api/v1/market/enabled",
            """{"list":[{"c1_name":"洗车","c2_list":[
                {"c2_name":"精洗","c3_list":[{"c3_id":31,"c3_name":"标准精洗","item_list":[
                    {"item_id":1,"item_name":"五座精洗","min_discount_price":3000,"max_discount_price":3000}]}]},
                {"c2_name":"快洗","c3_list":[{"c3_id":32,"c3_name":"快速洗车","item_list":[]}]}]}]}"""
        )
        val activity = openThroughProvider()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<EnabledServiceListFragment>().single()
        val list = fragment.binding.rvService
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)

        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("精洗", "快洗", "标准精洗", "快速洗车", "1个项目", "0个项目")))
        // Exactly one request: opening the screen loads the enabled tab once, and the layout above
        // adds no reload.
        assertEquals(1, server.requests("api/v1/market/enabled").size)
    }

    @Test
    fun marketTab_listsTheMarketServices_andSearchSendsTheKeyword() {
        // Prices are sent in hundredths. The first service, with 2500 and 3000, is expected as
        // ¥25-30; score 4.5 as 4.5分; and the second service's score of 0 as 暂无评分 rather than 0分.
        server.put(
            "api/v1/market/services",
            """[{"item_id":7,"c3_id":31,"c3_name":"精洗","sid":3,"item_name":"五座精洗","score":4.5,
                 "min_settlement_price":2500,"max_settlement_price":3000,"sales_volume":12,"shop_name":"东门店","distance":"1.2km"},
                {"item_id":8,"c3_id":32,"c3_name":"快洗","sid":4,"item_name":"快速洗车","score":0,
                 "min_settlement_price":1500,"max_settlement_price":1500,"sales_volume":0,"shop_name":"西门店","distance":"3km"}]"""
        )
        val activity = openThroughProvider()
        activity.binding.rbMarket.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MarketListFragment>().single()
        val list = fragment.binding.rvMarket
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        layOut(list)

        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("五座精洗", "快速洗车", "东门店", "西门店", "已售12", "1.2km")))
        assertTrue(shown.toString(), shown.contains("¥25-30"))
        assertTrue(shown.toString(), shown.contains("4.5分") && shown.contains("暂无评分"))

        // The search has to fire a second request, since the first came from opening the tab. That
        // is why the wait below is for a count of at least 2 and reads the last body.
        fragment.binding.searchLayout.etSearch.setText("精洗")
        fragment.binding.searchLayout.btnSearch.performClick()
        waitFor { server.requests("api/v1/market/services").size >= 2 }
        assertTrue(server.requests("api/v1/market/services").last().body.contains("\"keyword\":\"精洗\""))
    }

    @Test
    fun publishedTab_showsTheShopsPublishedServices() {
        // Min 2500 and max 3000 give a range, while min and max both 3500 give a single 结算价：¥35.
        // The empty 打蜡 group still shows its header.
        server.put(
            "api/v1/market/published",
            """[{"c3_id":31,"c3_name":"标准精洗","item_list":[
                  {"item_id":1,"item_name":"五座精洗","min_settlement_price":2500,"max_settlement_price":3000},
                  {"item_id":2,"item_name":"七座精洗","min_settlement_price":3500,"max_settlement_price":3500}]},
                {"c3_id":40,"c3_name":"打蜡","item_list":[]}]"""
        )
        val activity = openThroughProvider()
        activity.binding.rbPublished.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments
            .filterIsInstance<com.dorromex.youchelai.market.list.PublishedServiceListFragment>().single()
        val list = fragment.binding.rvService
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        layOut(list)

        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("标准精洗", "打蜡", "五座精洗", "七座精洗")))
        assertTrue(shown.toString(), shown.contains("结算价：¥25-30") && shown.contains("结算价：¥35"))
    }

    @Test
    fun filterButton_choosesTheSortSentWithTheNextLoad() {
        server.put("api/v1/market/services", """[{"item_id":7,"item_name":"五座精洗"},{"item_id":8,"item_name":"快速洗车"}]""")
        val activity = openThroughProvider()
        activity.binding.rbMarket.performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MarketListFragment>().single()
        // Waiting for the tab's first load means any later request comes from the sort choice and
        // not from opening the tab.
        waitFor { server.requests("api/v1/market/services").isNotEmpty() }

        fragment.binding.searchLayout.ibFilter.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = fragment.childFragmentManager.fragments
            .filterIsInstance<com.dorromex.youchelai.market.list.SortTypeDialog>().single()
        val rows = dialog.binding.rvSort
        layOut(rows)
        assertEquals(5, rows.adapter?.itemCount)
        // The row at adapter position 2 is expected to send sort_type 3. Its view holder exists
        // only because the rows were laid out above.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { server.requests("api/v1/market/services").size >= 2 }

        assertTrue(server.requests("api/v1/market/services").last().body.contains("\"sort_type\":3"))
    }

    @Test
    fun settingsTab_showsThePermissionRow_whichOpensNothingWhileTheStaffModuleHasNoSuchPage() {
        val activity = openThroughProvider()
        activity.findViewById<android.view.View>(R.id.rbSetting).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments
            .filterIsInstance<com.dorromex.youchelai.market.setting.MarketSettingFragment>().single()
        assertTrue(fragment.isVisible)
        assertTrue(texts(fragment.requireView()).contains("权限管理"))
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.market_setting)))

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        fragment.requireView().findViewById<android.view.View>(R.id.flPermissionManagement).performClick()
        ShadowLooper.idleMainLooper()
        // Neither the application's shadow nor the activity's shadow records a started activity,
        // so the row click leads nowhere.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** Removed while its screen lives on, the list no longer hears the keyboard (it would ask for a gone activity). */
    @Test
    fun marketList_removedFromALivingScreen_ignoresTheKeyboardOpeningLater() {
        val host = open(com.dorromex.youchelai.common.TestHostActivity::class.java)
        val fragment = MarketListFragment()
        // commitNow runs each transaction at once, so the fragment has been attached and then
        // removed before the layout below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()

        // The keyboard opens: the window reaches far below its visible part.
        val decor = host.window.decorView
        decor.layout(0, 0, decor.width, decor.height + 2000)
        // A listener still set would ask the removed list for its activity here and throw.
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // The test has no assertion: it passes if the global-layout dispatch and the looper run do
        // not throw.
        ShadowLooper.idleMainLooper()
    }

    /** Nothing in the tree opens the explanation sheet: it is shown by class, with its text. */
    @Test
    fun explanationSheet_showsItsText_andCloses() {
        val activity = openThroughProvider()
        val sheet = com.dorromex.youchelai.market.explain.ExplainDialog().apply {
            arguments = androidx.core.os.bundleOf("content" to "服务上架后门店即可开单使用")
        }
        sheet.showDialog(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        assertEquals("服务上架后门店即可开单使用", sheet.requireView().findViewById<TextView>(R.id.tvContent).text.toString())

        sheet.requireView().findViewById<android.view.View>(R.id.ibClose).performClick()
        ShadowLooper.idleMainLooper()
        // Identity comparison, since only this sheet instance must be gone from the fragment
        // manager after its close button is clicked.
        assertTrue(activity.supportFragmentManager.fragments.none { it === sheet })
    }

    companion object {

        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
