/*
 * Follows the customer path into the clue list. It routes to /customer/customerHome with a phone,
 * opens the home from the intent that started, taps its second app card, and opens the clue list
 * from the intent that tap starts. The three served answers feed those steps: the customer detail,
 * the app cards with the clue card second, and two clues. The checks then cover the single
 * clue-list request, the hidden search bar, the first row's texts and the rows the second clue
 * leaves hidden.
 */
package com.dorromex.youchelai.clue.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.customer.CustomerOtherAppAdapter
import com.dorromex.youchelai.customer.home.CustomerHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The customer home's 线索 app opens the clue list of the customer: the served clues are listed
 * without the search bar, searched by what the home was opened with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleClueListActivityTest : ServedTest() {
    @Test
    fun theCustomerHomesClueApp_opensTheClueList_withTheServedClues() {
        server.put("api/v1/customer/detail", """{"customer_id":7,"name":"张三","phone":"13800000000"}""")
        server.put(
            "api/v1/customer/platformStatistics",
            """{"list":[{"app_id":1001,"app_name":"优惠券","value":"2张"},{"app_id":1022,"app_name":"线索","value":"2条"}]}"""
        )
        server.put(
            "api/v1/clue/list",
            """{"page":1,"total_page":1,"list":[
                 {"id":1,"customer_name":"张三","customer_phone":"13800000000","plate_no":"粤B12345","demand":"想做保养",
                  "task_id":5,"task_state":2,"executor":"王小明","created_at":1700000000,
                  "category":[{"c1_id":1,"c1_name":"保养"},{"c1_id":2,"c1_name":"洗车"}]},
                 {"id":2,"customer_name":"李四","customer_phone":"13900000000","plate_no":"","demand":"","task_state":1}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Navigating from the application context only records the started activity, so the test
        // reads that intent next.
        RouteNavigation("/customer/customerHome").putString("customer_phone", "13800000000").navigateContext(app)
        ShadowLooper.idleMainLooper()
        // Robolectric records started activities instead of creating them, so the home is built
        // from the recorded intent.
        val home = open(CustomerHomeActivity::class.java, shadowOf(app).nextStartedActivity)
        val apps = home.findViewById<RecyclerView>(com.dorromex.youchelai.customer.R.id.rvOtherApp)
        // The app cards fill in only after the platformStatistics answer arrives.
        waitFor { (apps.adapter as CustomerOtherAppAdapter).data.size == 2 }
        assertEquals(2, (apps.adapter as CustomerOtherAppAdapter).data.size)
        // Measured 1080 wide and at most 1920 tall, then laid out, so that both card positions get
        // view holders.
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        apps.layout(0, 0, 1080, apps.measuredHeight)
        // Position 1 is the second served card, app_id 1022 named 线索.
        apps.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VehicleClueListActivity::class.java.name, intent.component?.className)
        // The phone the home was opened with becomes the list's "search" extra.
        assertEquals("13800000000", intent.getStringExtra("search"))
        val activity = open(VehicleClueListActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter as ClueListAdapter).data.size == 2 }
        // The height limit of 4000 leaves room for both clue rows to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)

        // single() also asserts that opening the list sent exactly one clue request.
        val request = server.requests("api/v1/clue/list").single()
        assertEquals("13800000000", request.param("keyword"))
        // Worked example: keyword is the phone from "search", type is "1", and task_state is "[]"
        // because no state has been chosen.
        assertEquals("1", request.param("type"))
        assertEquals("[]", request.param("task_state"))
        // isShown is false if clSearch or any of its parents is not visible.
        assertFalse(activity.findViewById<View>(R.id.clSearch).isShown)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Worked example for the first clue: phone 13800000000 appears grouped 3-4-4 as "(138 0000
        // 0000)". task_state 2 shows 已成交. Both category names appear. For executor 王小明, a text
        // equal to 王小 must be present.
        assertTrue(texts(first).containsAll(listOf("张三", "(138 0000 0000)", "粤B12345", "想做保养", "保养", "洗车", "已成交", "王小")))
        // The second clue has no plate and no demand: those rows are hidden.
        assertEquals(View.GONE, second.findViewById<TextView>(R.id.tvPlateNo).visibility)
        // An empty demand hides the demand row, as an empty plate_no hides the plate row.
        assertEquals(View.GONE, second.findViewById<TextView>(R.id.tvDemand).visibility)
        // For the second clue, task_state 1 leaves the state label hidden, while task_state 2 on
        // the first clue showed 已成交.
        assertEquals(View.GONE, second.findViewById<TextView>(R.id.tvState).visibility)
        // The page's title 线索 must appear somewhere in the window.
        assertTrue(texts(activity.window.decorView).contains("线索"))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
