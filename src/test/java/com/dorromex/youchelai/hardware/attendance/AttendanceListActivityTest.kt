/*
 * Opens the attendance machine list through its route, with replies for
 * api/v1/hardware/attendanceList put on the shared server, and checks what the rows, the footer
 * and the status layout show. Each test puts its replies before calling openList, because the page
 * asks for the list as it opens. waitFor then holds until the adapter has the expected rows. row
 * lays the list out again before every read, so the child views match the latest data. The
 * enabling test also puts a reply for api/v1/hardware/state and reads the JSON body the page sent.
 */
package com.dorromex.youchelai.hardware.attendance

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** 考勤机 (`/hardware/attendanceList`, the attendance row of 智能硬件). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttendanceListActivityTest : HardwareRouteTest() {
    private fun openList(): AttendanceListActivity =
        openRoute(HardwareRouter.toAttendance(), AttendanceListActivity::class.java)

    /**
     * Lays the list out again on every call, with a 3000 high bound that is not exact, so rows
     * bound since the last read exist as children. index counts laid-out children, which match
     * adapter positions only while every row fits in that height.
     */
    private fun row(list: RecyclerView, index: Int, id: Int): String {
        layOut(list, 3000, exactHeight = false)
        return list.getChildAt(index).findViewById<TextView>(id).text.toString()
    }

    /**
     * Two machines and one offline name. State 1 is expected as "在线" with the button "已停用", and
     * state 3 as "已停用" with the button "启用". The offline_list names end up in the footer line
     * "离线设备：仓库考勤机".
     */
    private val machines = """{"list":[
        {"id":1,"device_name":"前台考勤机","sn":"AT01","state":1},
        {"id":2,"device_name":"后门考勤机","sn":"AT02","state":3}],
        "offline_list":["仓库考勤机"]}"""

    @Test
    fun showsTheMachinesWithTheirStateAndTheOfflineOnes() {
        server.put("api/v1/hardware/attendanceList", machines)
        val page = openList()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        assertEquals("前台考勤机", row(list, 0, R.id.tvDeviceName))
        assertEquals("SN：AT01", row(list, 0, R.id.tvSn))
        assertEquals("在线", row(list, 0, R.id.tvStatus))
        assertEquals("已停用", row(list, 0, R.id.btnModifyStatus))
        assertEquals("已停用", row(list, 1, R.id.tvStatus))
        assertEquals("启用", row(list, 1, R.id.btnModifyStatus))
        assertTrue(texts(page.window.decorView).contains("离线设备：仓库考勤机"))
    }

    @Test
    fun enablingADisabledMachine_switchesItWithoutAskingAndShowsItsNewState() {
        server.put("api/v1/hardware/attendanceList", machines)
        server.put("api/v1/hardware/state", """{"state":1}""")
        val page = openList()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The state button is tapped only after btnEdit turns edit mode on, and the list is laid
        // out again so the rows bind in that mode.
        page.findViewById<View>(R.id.btnEdit).performClick()
        layOut(list, 3000, exactHeight = false)

        list.getChildAt(1).findViewById<View>(R.id.btnModifyStatus).performClick()
        waitFor { server.requests("api/v1/hardware/state").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/hardware/state").single().body)
        assertEquals("AT02", sent.getString("sn"))
        assertEquals(1, sent.getInt("state"))
        // The row changes only after the state reply arrives, so the text is waited for rather
        // than read at once.
        waitFor { row(list, 1, R.id.tvStatus) == "在线" }
        assertEquals("在线", row(list, 1, R.id.tvStatus))
    }

    @Test
    fun noMachine_showsTheEmptyPage() {
        // Both lists are empty, so the status layout switches to LAYOUT_EMPTY and shows "暂无考勤机".
        server.put("api/v1/hardware/attendanceList", """{"list":[],"offline_list":[]}""")
        val page = openList()
        val status = page.findViewById<StatusLayout>(R.id.statusLayout)
        waitFor { status.currentLayoutType == AbsStatusLayout.LAYOUT_EMPTY }
        assertTrue(texts(page.window.decorView).contains("暂无考勤机"))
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
