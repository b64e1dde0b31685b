/*
 * Walks the service-sort flow through real activities. The route opens SortServiceListActivity,
 * and clicking its first row fetches api/v1/service/sort and starts SortServiceActivity, which the
 * test then opens with that same intent. After a row is moved, the recorded PUT body confirms the
 * saved order.
 */
package com.dorromex.youchelai.home.sort

import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.home.route.RouteNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 服务排序 (`/home/sortServiceList`, which 商家设置 opens): 一级类目排序 loads the services and opens the
 * drag list of the categories that hold something; the order dragged there is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SortServicePagesTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun firstLevelSort_opensTheCategoriesWithServices_andSavesTheDraggedOrder() {
        // Three categories: 洗车 and 保养 each have one child and 美容 has none, so only the first two
        // should reach the drag list.
        server.put(
            "api/v1/service/sort",
            """[{"id":1,"name":"洗车","nodes":[{"id":11,"pid":1,"name":"精洗"}]},{"id":2,"name":"保养","nodes":[{"id":21,"pid":2,"name":"小保养"}]},
               {"id":3,"name":"美容","nodes":[]}]"""
        )
        val menu = openRoute(RouteNavigator.toServiceSort(), SortServiceListActivity::class.java)
        val rows = menu.mBinding.recyclerView
        // Rows exist only once the RecyclerView is measured, so it is laid out at 1920 px before
        // child 0 is clicked.
        layOut(rows, 1920)
        rows.getChildAt(0).performClick()
        // The wait needs both the GET and a started activity; peek leaves the intent in place for
        // nextStartedActivity to take.
        waitFor { server.requests("api/v1/service/sort").isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null }
        val toSort = shadowOf(app).nextStartedActivity
        assertEquals(SortServiceActivity::class.java.name, toSort?.component?.className)

        // Robolectric only records the started intent, so the target activity is launched here
        // with that same intent.
        val page = open(SortServiceActivity::class.java, toSort)
        assertEquals("一级类目排序", page.mBinding.titleBar.getTitleTextView().text.toString())
        val adapter = page.mBinding.rvSortService.adapter as SortServiceAdapter
        assertEquals(listOf("洗车", "保养"), adapter.data.map { it.name })

        // A drag moves the row in the adapter (what the drag helper calls); 保存 sends the new order.
        adapter.moveItem(1, 0)
        page.mBinding.btnSave.performClick()
        waitFor { server.requests("api/v1/service/sort").any { it.method == "PUT" } && page.isFinishing }
        // The method filter picks the one PUT among the recorded requests and skips the earlier
        // GET; single fails if there are several PUTs.
        val saved = server.requests("api/v1/service/sort").single { it.method == "PUT" }.body
        // Moving index 1 to 0 puts 保养 (id 2) ahead of 洗车 (id 1), giving ids [2,1] with level 1 and
        // pid 0 for top-level rows; the body doubles as the failure message.
        assertTrue(saved, saved.contains("\"level\":1") && saved.contains("\"pid\":0") && saved.contains("\"ids\":[2,1]"))
        assertTrue(page.isFinishing)
    }
}
