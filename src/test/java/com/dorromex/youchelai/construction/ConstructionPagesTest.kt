package com.dorromex.youchelai.construction

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.construction.change.ChangeServiceActivity
import com.dorromex.youchelai.construction.delete.DeleteOrderActivity
import com.dorromex.youchelai.construction.list.ConstructionFragment
import com.dorromex.youchelai.construction.route.ConstructionNavigator
import com.dorromex.youchelai.construction.setting.ConstructionSettingFragment
import com.dorromex.youchelai.construction.detail.OrderDetailActivity
import com.dorromex.youchelai.construction.detail.ServiceInfoAdapter
import com.dorromex.youchelai.construction.list.ConstructionActivity
import com.dorromex.youchelai.construction.list.VehicleWashOrderListActivity
import com.dorromex.youchelai.construction.provider.IConstructionService
import com.dorromex.youchelai.construction.search.SearchActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * The work-order pages as the app opens them: the home tile (through the construction provider,
 * found by its route group), the car-wash list, the search page, one order's detail and deleting it;
 * the home's settings tab, and a pending order's service changed on its own page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstructionPagesTest : ServedTest() {
    /**
     * Read through a getter, so each use fetches the Application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * One list page of two orders: a plated order in state 1 and an order with an empty plate in
     * state 3. The home test expects 待确认, 无牌车 and 已完工 among their texts.
     */
    private val page = """{"page":1,"total_page":1,"list":[
        {"id":7,"plate_no":"粤B12345","service_name":"精致洗车","state":1,"pricing":1,"service_price_name":"轿车"},
        {"id":8,"plate_no":"","service_name":"打蜡","state":3,"pricing":1}]}"""

    /** The texts of the rows [list] shows, laid out 1080 × 1920. */
    private fun rowTexts(list: RecyclerView): List<String> {
        // Rows exist as child views only after layout, so the list is laid out before its children
        // are read.
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Gathers every RecyclerView with id recyclerView in the window, because a page can hold
     * several. Callers pick the one that filled.
     */
    private fun lists(activity: FragmentActivity): List<RecyclerView> {
        val out = arrayListOf<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.id == R.id.recyclerView) out += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Starts from the decor view, so lists inside fragments are found too.
        walk(activity.window.decorView)
        return out
    }

    @Test
    fun homeTile_opensTheWorkOrders_eachTabAskingForItsState() {
        server.put("api/v1/construction/list", page)
        val service = ServiceLocator.getService(IConstructionService::class.java)!!
        val home = openRoute(service.getHomeNavigation(), ConstructionActivity::class.java)

        // Waits for whichever list has both rows, not a fixed one, because several lists share the
        // id.
        waitFor { lists(home).any { (it.adapter?.itemCount ?: 0) >= 2 } }
        val list = lists(home).first { (it.adapter?.itemCount ?: 0) >= 2 }
        val shown = rowTexts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("粤B12345", "精致洗车", "待确认", "无牌车", "已完工")))
        // The first page is the unfinished orders: state 1, every type, no service filter.
        val first = server.requests("api/v1/construction/list").first()
        // param reads a field of the recorded request. The service filter is sent as the text of
        // an empty JSON array.
        assertEquals(listOf("1", "0", "[]"), listOf("state", "type", "c3_ids").map { first.param(it) })
    }

    @Test
    fun carWashTile_opensTheListOnItsCarWashedTab_andLoadsTheServiceFilter() {
        // Two categories, so the filter adapter should end with exactly two items.
        server.put("api/v1/construction/filter", """{"categories":[
            {"icon":"","id":1,"level":1,"name":"洗车美容","nodes":[{"id":11,"name":"洗车"}],"pid":0,"sort":1,"total_use":0},
            {"icon":"","id":2,"level":1,"name":"保养","nodes":[],"pid":0,"sort":2,"total_use":0}],
            "services":[{"c1_id":1,"c1_name":"洗车美容","c2_id":11,"c2_name":"洗车","desc":"","factors":[],"icon":"","id":101,"name":"精致洗车","state":1}]}""")
        val service = ServiceLocator.getService(IConstructionService::class.java)!!
        // The list route opens the car-wash list screen, whose car-washed tab starts checked.
        val screen = openRoute(service.getListNavigation(), VehicleWashOrderListActivity::class.java)

        assertTrue(screen.findViewById<RadioButton>(R.id.rbCarWashed).isChecked)
        // Waits first for the filter request and then for two adapter items, one for each category
        // in the answer.
        waitFor { server.requests("api/v1/construction/filter").isNotEmpty() }
        val filter = screen.findViewById<RecyclerView>(R.id.rvFilter)
        waitFor { (filter.adapter?.itemCount ?: 0) == 2 }
        // Only the two category names are compared, and other texts in the rows are filtered away.
        assertEquals(listOf("洗车美容", "保养"), rowTexts(filter).filter { it == "洗车美容" || it == "保养" })
    }

    @Test
    fun search_refusesAnEmptyKeyword_andAsksForATypedOne() {
        // The keywords are kept in the signed-in user's cache.
        UserManager.saveUser(UserEntity(uid = 7, name = "张三"))
        // The finally block restores the logged-out state even if the search fails, so later tests
        // see neither this user nor this token.
        AuthorityTool.setToken("tk-7")
        try {
            searchFor("粤B")
        } finally {
            AuthorityTool.setToken("")
            UserManager.saveUser(null)
        }
    }

    private fun searchFor(keyword: String) {
        server.put("api/v1/construction/list", page)
        val screen = openRoute(RouteNavigation("/construction/search"), SearchActivity::class.java)
        // Opening the page loads a list at once. That request is awaited and then cleared with
        // reset, so the checks below see only the search's own requests.
        waitFor { server.requests("api/v1/construction/list").isNotEmpty() }
        server.reset()
        // reset also drops the canned answer, so it is put again.
        server.put("api/v1/construction/list", page)

        screen.findViewById<View>(R.id.tvSearch).performClick()
        ShadowLooper.idleMainLooper()
        // An empty keyword only shows this toast and keeps the search panel visible.
        assertEquals("请输入搜索关键字", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clSearch).visibility)

        // The search button takes one click a moment: let the moment pass.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        screen.findViewById<EditText>(R.id.etSearch).setText(keyword)
        screen.findViewById<View>(R.id.tvSearch).performClick()
        waitFor { server.requests("api/v1/construction/list").isNotEmpty() }
        // The typed keyword is sent as the search parameter of the last list request.
        assertEquals(keyword, server.requests("api/v1/construction/list").last().param("search"))
        val results = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (results.adapter?.itemCount ?: 0) >= 2 }
        // Both rows of the answer are shown, the one with the plate and the one without.
        assertTrue(rowTexts(results).containsAll(listOf("粤B12345", "打蜡")))
        // The keyword is kept as a search history entry.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rvSearchHistory).visibility)
    }

    @Test
    fun orderDetail_showsTheServedOrder_andDeletesItForTheChosenReason() {
        // A detail answer in state 2 with a sku and a vehicle. The page joins c3_name and
        // split_name with " | ", brand and series with a space, and the sku name and spec_name in
        // brackets.
        server.put("api/v1/construction/detail", """{"c3_id":11006,"c3_name":"精致洗车","split_type":2,"split_name":"外观",
            "state":2,"pricing":12,"skus":{"id":3,"name":"轿车","spec_name":"五座","spec_number":""},
            "vehicle":{"plate_no":"粤B12345","brand_name":"丰田","series_name":"卡罗拉"},"order_sn":"SN7"}""")
        // The two delete reasons, in the order the reason list shows them.
        server.put("api/v1/construction/deleteReasons", """["重复下单","客户取消"]""")
        // The delete answer is a bare JSON string.
        server.put("api/v1/construction/delete", "\"ok\"")
        val service = ServiceLocator.getService(IConstructionService::class.java)!!
        // toConstructionDetail(7) gives a route for order 7, and 7 is sent as the detail request's
        // id.
        val detail = openRoute(service.toConstructionDetail(7)!!, OrderDetailActivity::class.java)

        waitFor { texts(detail.window.decorView).contains("粤B12345") }
        assertEquals("7", server.requests("api/v1/construction/detail").single().param("id"))
        // Idles the main looper so posted view updates land before the texts are read again.
        ShadowLooper.idleMainLooper()
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("精致洗车 | 外观", "粤B12345", "丰田 卡罗拉")))
        // The spec list's adapter holds one entry, built from the sku's name and spec name.
        assertEquals(listOf("轿车[五座]"), (detail.findViewById<RecyclerView>(R.id.rvSpec).adapter as ServiceInfoAdapter).data)
        val delete = detail.findViewById<View>(R.id.btnDelete)
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        ShadowLooper.idleMainLooper()
        // Delete opens the delete page instead of deleting. Robolectric only records the started
        // intent, so it is taken from the application shadow and opened by hand.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeleteOrderActivity::class.java.name, started.component?.className)
        val deleting = open(DeleteOrderActivity::class.java, started)
        // The reason list is looked up inside mLlReason, so that exact mRvList is found.
        val reasons = deleting.findViewById<View>(R.id.mLlReason).findViewById<RecyclerView>(R.id.mRvList)
        waitFor { (reasons.adapter?.itemCount ?: 0) == 2 }
        layOut(reasons, 1920)
        // Child 1 is the second reason, 客户取消, which the delete body must carry.
        reasons.getChildAt(1).performClick()
        deleting.findViewById<View>(R.id.btnConfirmDelete).performClick()

        waitFor { server.requests("api/v1/construction/delete").isNotEmpty() }
        val body = JSONObject(server.requests("api/v1/construction/delete").single().body)
        // The body carries the order id, the c3_id from the detail and the chosen reason as cause.
        // getString reads the numbers back as text.
        assertEquals(listOf("7", "11006", "客户取消"), listOf("id", "c3_id", "cause").map { body.getString(it) })
    }

    @Test
    fun theHomesSettingsTab_showsItsPermissionEntry() {
        val service = ServiceLocator.getService(IConstructionService::class.java)!!
        val home = openRoute(service.getHomeNavigation(), ConstructionActivity::class.java)
        // Checking the settings radio button switches tabs, and the looper is idled so the
        // fragment transaction runs.
        home.findViewById<RadioButton>(R.id.rbSetting).isChecked = true
        ShadowLooper.idleMainLooper()

        val settings = home.supportFragmentManager.fragments.filterIsInstance<ConstructionSettingFragment>().single()
        assertTrue(settings.isVisible)
        assertTrue(settings.requireView().findViewById<View>(R.id.flPermissionManagement).isShown)
        // Once settings shows, no work-order list fragment is visible.
        assertTrue(home.supportFragmentManager.fragments.filterIsInstance<ConstructionFragment>().none { it.isVisible })
    }

    @Test
    fun aPendingOrdersService_isChangedOnItsOwnPage() {
        // An order in state 1, the pending state whose service may be changed. The services answer
        // offers two choices, with the current one first.
        server.put("api/v1/construction/detail", """{"c3_id":11006,"c3_name":"精致洗车","state":1,"pricing":12,
            "vehicle":{"plate_no":"粤B12345"},"order_sn":"SN8"}""")
        server.put("api/v1/construction/services", """[{"c1_id":1,"c2_id":11,"c3_id":11006,"c3_name":"精致洗车"},
            {"c1_id":1,"c2_id":11,"c3_id":11007,"c3_name":"普通洗车"}]""")
        val detail = openRoute(ConstructionNavigator.toOrderDetail(8), OrderDetailActivity::class.java)
        // The change button is tapped only after the detail's view model holds both service
        // choices.
        waitFor { detail.viewModel.serviceList.value?.size == 2 }
        ShadowLooper.idleMainLooper()
        detail.findViewById<View>(R.id.tvChangeService).performClick()
        ShadowLooper.idleMainLooper()
        // The intent is looked for on the application's shadow and then on the activity's, because
        // either may have recorded it.
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(detail).nextStartedActivity
        assertEquals(ChangeServiceActivity::class.java.name, started?.component?.className)

        val change = open(ChangeServiceActivity::class.java, started)
        val list = change.findViewById<RecyclerView>(R.id.rvList)
        layOut(list, 1000)
        // The rows are read by position: the current service first, the other second.
        assertEquals(listOf("精致洗车", "普通洗车"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.mTvName).text.toString() })
        // The order's current service starts selected.
        assertTrue(list.getChildAt(0).findViewById<RadioButton>(R.id.mRbSelect).isChecked)
        // Tapping the row's item view selects the other service before confirming.
        list.getChildAt(1).findViewById<View>(R.id.mLlItem).performClick()
        change.findViewById<View>(R.id.btnConfirmService).performClick()
        // Confirming hands the choice back to the detail, whose order data then carries the new
        // c3Id and name.
        waitFor { detail.viewModel.orderDetail.value?.c3Id == 11007 }

        assertEquals("普通洗车", detail.viewModel.orderDetail.value?.c3Name)
        // The change page finishes itself after confirming.
        assertTrue(change.isFinishing)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
