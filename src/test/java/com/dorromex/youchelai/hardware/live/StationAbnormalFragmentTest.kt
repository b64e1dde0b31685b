/*
 * Serves a monitor config with two warning kinds switched on and an abnormal list of two visits.
 * It hosts the fragment made by FragmentProvider.createStationFragment and checks the first list
 * request and the views. The kinds strip must hold one entry per switched-on kind, and the first
 * visit's plate must be shown. A plate search must send a new list request carrying the typed
 * keyword.
 */
package com.dorromex.youchelai.hardware.live

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.tool.FragmentProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** 工位直播's abnormal tab (`/hardware/stationAbnormalFragment`): the abnormal visits of the kind picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationAbnormalFragmentTest : ServedTest() {
    @Test
    fun showsTheSwitchedOnKindsAndTheirVisits_andSearchesByPlate() {
        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":1,"ws_no_uniforms":1}}""")
        server.put(
            "api/v1/workstation/abnormalList",
            """{"page":1,"total_page":1,"total":2,"list":[
                 {"id":21,"plate_no":"沪B11111","series":"朗逸","no_order":1,"access_time":1000,"departure_time":1030,"employee":[]},
                 {"id":22,"plate_no":"沪B22222","series":"帕萨特","no_order":1,"access_time":1000,"departure_time":0,"employee":[]}]}"""
        )
        val page = FragmentProvider.createStationFragment()
        val host = open(TestHostActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for exactly two items ties the list to the two served visits.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The first switched-on kind (no order, 1) is the one asked for.
        assertEquals("1", server.requests("api/v1/workstation/abnormalList").last().param("abnormal_types"))
        val kinds = page.requireView().findViewById<RecyclerView>(R.id.rvTitle)
        // ws_no_order and ws_no_uniforms are both 1 in the served config, which gives two kinds.
        assertEquals(2, kinds.adapter?.itemCount)
        layOut(list, 4000, exactHeight = false)
        assertEquals("沪B11111", list.getChildAt(0).findViewById<TextView>(R.id.tvPlateNo).text.toString())

        // The request count is taken before the search so the wait below detects a new request
        // instead of matching the initial load.
        val before = server.requests("api/v1/workstation/abnormalList").size
        page.requireView().findViewById<EditText>(R.id.etSearch).setText("沪B2")
        page.requireView().findViewById<android.view.View>(R.id.btnSearch).performClick()
        waitFor { server.requests("api/v1/workstation/abnormalList").size > before }
        // last() is the search request, and its keyword is the partial plate exactly as typed.
        assertEquals("沪B2", server.requests("api/v1/workstation/abnormalList").last().param("keyword"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
