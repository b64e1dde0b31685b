/*
 * Opens the tyre to-do page through its route, with a plate and report id 9, and checks how the
 * served inspect result is shown. The outer list holds one row per urgency group. Each row has a
 * title and a nested list of projects with their reasons, so the two served groups give exactly
 * two rows. When both arrays are empty, the empty layout shows and the list is hidden. The
 * companion starts the shared server once, before any test of the class, because this class runs
 * with the app's Application.
 */
package com.dorromex.youchelai.vehicle.tire

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * 轮胎待处理项目 (/vehicle/processTireInspection, the plate and the report): the served projects
 * grouped as important and suggested; a report with nothing to handle shows the empty text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessTireInspectionActivityTest : ServedTest() {
    /**
     * Both tests open the page the same way, so the request can be checked against the plate and
     * the report id given here.
     */
    private fun openPage() = openRoute(
        RouteNavigation("/vehicle/processTireInspection").putString("plate_no", "粤B12345").putInt("report_id", 9),
        ProcessTireInspectionActivity::class.java
    )

    @Test
    fun projects_areGroupedByUrgency() {
        server.put(
            "api/v1/vehicle/inspectResult",
            """{"top_vehicle_info":{"plate_no":"粤B12345","member":0},
               "important":[{"c3_id":1,"c3_name":"更换轮胎","pricing":1,"reason":"胎纹过浅"},
                            {"c3_id":2,"c3_name":"补胎","pricing":1,"reason":"扎钉"}],
               "suggest":[{"c3_id":3,"c3_name":"四轮定位","pricing":1,"reason":"偏磨"}]}"""
        )
        val activity = openPage()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly two rows are expected, one for the important group and one for the suggested
        // group, not one row per project.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val request = server.requests("api/v1/vehicle/inspectResult").first()
        assertEquals("粤B12345", request.param("plate_no"))
        // The int 9 put on the route arrives in the request as the text "9".
        assertEquals("9", request.param("report_id"))
        layOut(list, 3000)
        val important = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("重要待处理", important.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The nested project list needs its own layout before its rows have views whose texts can
        // be read.
        layOut(important.findViewById(R.id.recyclerView), 2000)
        // Both important projects show inside the first group, and the first project's reason
        // shows with 原因： in front of it.
        assertEquals(true, texts(important).containsAll(listOf("更换轮胎", "补胎", "原因：胎纹过浅")))
        val suggested = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("建议处理", suggested.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun reportWithNothingToHandle_showsTheEmptyText() {
        server.put("api/v1/vehicle/inspectResult", """{"top_vehicle_info":{"plate_no":"粤B12345"},"important":[],"suggest":[]}""")
        val activity = openPage()
        val empty = activity.findViewById<View>(R.id.emptyLayout)
        // The empty state is set only after the response arrives, so the test waits for it instead
        // of reading it right after opening.
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
    }

    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
