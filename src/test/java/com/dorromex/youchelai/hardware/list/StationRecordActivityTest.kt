/*
 * Opens a work station's record screen through the provider's liveRoute and checks the vehicle
 * list against served data. openRecords serves three responses before opening the page: the
 * station list, which supplies the title; the monitorConfig conf, which decides which abnormal
 * filters appear; and the vehicle list. Times are in seconds, and the expected occupancy texts
 * follow from each vehicle's access and departure times.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** A work station's records (`/hardware/details`, the provider's liveRoute): its vehicles and the abnormal filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationRecordActivityTest : HardwareRouteTest() {
    /**
     * The first default vehicle has an empty plate and stays 3725 s (1 h 2 min 5 s), which is
     * expected as "占用1小时2分". The second stays 30 s, which is expected as "占用不足1分".
     */
    private fun openRecords(
        vehicles: String = """{"id":11,"plate_no":"","series":"凯美瑞","no_order":1,"no_uniforms":1,"access_time":1000,"departure_time":4725,"employee":[{"avatar":""}]},
                 {"id":12,"plate_no":"京A12345","series":"雅阁","access_time":1000,"departure_time":1030,"employee":[]}"""
    ): StationRecordActivity {
        server.put("api/v1/workstation/list", """[{"id":1,"workstation":"1号工位"},{"id":2,"workstation":"2号工位"}]""")
        // Only ws_no_order is on here, and the filter test relies on this.
        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":1,"ws_no_uniforms":0}}""")
        server.put(
            "api/v1/workstation/vehicleList",
            """{"page":1,"total_page":1,"total":2,"list":[$vehicles]}"""
        )
        // liveRoute(2) is expected to send workstation_id "2" and to take the title from the
        // station list entry with id 2.
        return openRoute(HardwareServiceImpl().liveRoute(2), StationRecordActivity::class.java)
    }

    @Test
    fun showsTheStationsNameAndItsVehicles() {
        val page = openRecords()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        layOut(list, 4000, exactHeight = false)

        assertEquals("2", server.requests("api/v1/workstation/vehicleList").last().param("workstation_id"))
        // The title comes from the separate station-list request, so it is waited for on its own.
        waitFor { page.findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().text == "2号工位" }
        val first = list.getChildAt(0)
        assertEquals("无牌车", first.findViewById<TextView>(R.id.tvPlateNo).text.toString())
        assertEquals("占用1小时2分", first.findViewById<TextView>(R.id.tvOccupyTime).text.toString())
        // The first vehicle has one employee, and the staff text is expected to be gone. The
        // second has none, and the text is expected to be visible.
        assertEquals(View.GONE, first.findViewById<View>(R.id.staffText).visibility)
        assertEquals("占用不足1分", list.getChildAt(1).findViewById<TextView>(R.id.tvOccupyTime).text.toString())
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById<View>(R.id.staffText).visibility)
    }

    @Test
    fun aVehicleStillThere_showsHowLongItHasStayed() {
        // departure_time 0 is expected to count time up to now. 7230 s is 2 h 0 min 30 s, so the
        // expected "0分" still holds if the run lags by under 30 s.
        val twoHoursAgo = System.currentTimeMillis() / 1000 - 7230
        val page = openRecords("""{"id":13,"plate_no":"京B54321","series":"雅阁","access_time":$twoHoursAgo,"departure_time":0,"employee":[]}""")
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        layOut(list, 4000, exactHeight = false)

        assertEquals("占用2小时0分", list.getChildAt(0).findViewById<TextView>(R.id.tvOccupyTime).text.toString())
    }

    @Test
    fun filteringByNoOrder_asksForThatKindOnly() {
        val page = openRecords()
        waitFor { server.requests("api/v1/workstation/vehicleList").isNotEmpty() }
        // Only the switched-on warning is offered.
        waitFor { page.findViewById<View>(R.id.tvNoOrder).visibility == View.VISIBLE }
        // With ws_no_uniforms 0, the other filter, tvNoWork, is expected to stay gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.tvNoWork).visibility)

        page.findViewById<View>(R.id.btnToggleMenu).performClick()
        page.findViewById<View>(R.id.tvNoOrder).performClick()
        // The count is taken after the filter is picked, so only requests sent after the confirm
        // click are checked.
        val before = server.requests("api/v1/workstation/vehicleList").size
        page.findViewById<View>(R.id.btnPositive).performClick()
        // Later requests are searched with any, so reloads that run meanwhile do not hide the
        // filtered request.
        waitFor { server.requests("api/v1/workstation/vehicleList").drop(before).any { it.param("abnormal_types") == "1" } }
        assertTrue(server.requests("api/v1/workstation/vehicleList").drop(before).any { it.param("abnormal_types") == "1" })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
