/*
 * Drives the reserve list fragment and the reserve details screen against stubbed reserve
 * endpoints. OrderRouter makes the list fragment, which is added to a bare host activity and loads
 * by itself. The test waits for the adapter, lays out the RecyclerView to read rows, then calls
 * the filter and reads the query of the newest request. The details screen is opened with an int
 * id, and its texts are read from the whole window and from each info row.
 */
package com.dorromex.youchelai.order.reserve

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.route.OrderRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application

/**
 * Quick appointments: the list (as the order router makes it) shows the served appointments with
 * their state, and the states picked in its filter are asked for; an appointment's page shows its
 * served details (created, cancelled with the reason) and the orders made from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReserveScreensTest : ServedTest() {
    @Test
    fun list_showsServedAppointments_andAsksForTheFilteredStates() {
        // Two appointments are served: status 2 with one service, and status 4 with two services.
        // This lets both the state labels and the joining of services be checked.
        server.put(
            "api/v1/reserve/list",
            """{"list":[
                 {"id":1,"plate_no":"粤B12345","service":["洗车"],"status":2,"start_time":1700000000000,"end_time":1700003600000},
                 {"id":2,"plate_no":"粤C54321","service":["保养","打蜡"],"status":4,"start_time":1700000000000,"end_time":1700000000000}],
               "page":1,"total_page":1}"""
        )
        val host = open(TestHostActivity::class.java)
        // autoload makes the fragment ask for the list on its own, so no load call is needed
        // before waiting.
        val fragment = OrderRouter.newReserveListFragment(hasTitle = true, autoload = true, listHasRadio = false) as ReserveListFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.adapter.data.size == 2 }

        val list = fragment.recyclerView
        // The list is measured and laid out by hand so the rows get view holders to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        // The first row's status 2 is expected to show as 已到店.
        assertEquals("已到店", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvStatus).text.toString())
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The second row's status 4 is expected to show as 已取消.
        assertEquals("已取消", second.findViewById<TextView>(R.id.tvStatus).text.toString())
        // Several services are joined with 、 in the order they were served.
        assertEquals("保养、打蜡", second.findViewById<TextView>(R.id.tvService).text.toString())

        fragment.filterByReserveTypes(arrayListOf(1, 3))
        // The filter sends the picked states as one comma-joined status parameter. The newest
        // request is read because the autoload made an earlier one.
        waitFor { server.requests("api/v1/reserve/list").last().param("status") == "1,3" }
        assertEquals("1,3", server.requests("api/v1/reserve/list").last().param("status"))
    }

    @Test
    fun details_showTheServedAppointment() {
        server.put(
            "api/v1/reserve/detail",
            """{"contact_name":"王先生","contact_phone":"13800000000","status":4,"created_time":1700000000000,
                "cancel_time":1700003600000,"cancel_remark":"客户自愿取消","clerk_name":"小李","service":["洗车","打蜡"],
                "vehicle":{"plate_no":"粤B12345"},
                "order":[{"order_id":"O1","plate_no":"粤B12345","order_type":2,"order_status":10},
                         {"order_id":"O2","plate_no":"粤B12345","order_type":2,"order_status":10}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), ReserveDetailsActivity::class.java).putExtra("id", 8)
        val screen = open(ReserveDetailsActivity::class.java, intent)
        waitFor { screen.findViewById<RecyclerView>(R.id.rvOrder).adapter!!.itemCount == 2 }

        // The int id extra 8 is expected to reach the server as the id parameter "8".
        assertEquals("8", server.requests("api/v1/reserve/detail").last().param("id"))
        val shown = texts(screen.window.decorView)
        // The contact name and phone are expected joined with one space.
        assertTrue(shown.toString(), shown.contains("王先生 13800000000"))
        assertTrue(shown.toString(), shown.contains("洗车、打蜡"))
        val info = screen.findViewById<RecyclerView>(R.id.rvOrderInfo)
        info.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        info.layout(0, 0, 1080, 4000)
        // Each info row becomes the list of its texts. Rows 2 and 3 are expected to hold the
        // cancel reason and the creator, each with its value.
        val rows = (0 until info.adapter!!.itemCount).map { texts(info.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals(listOf("取消原因", "客户自愿取消"), rows[2])
        assertEquals(listOf("创建人", "小李"), rows[3])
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
