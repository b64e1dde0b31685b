/*
 * Opens the device detail screen through its router path and checks what it shows for two kinds of
 * served device. The page asks deviceDetail for the type and serial number. It then fills a field
 * list, plus a box grid and an urgent-open button for cabinets only. The cabinet JSON is a
 * template whose state is filled per test. The last test goes through the disable-boxes dialog and
 * checks both the request it sends and the reload that follows.
 */
package com.dorromex.youchelai.hardware.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.cabinet.DisableCabinetBoxDialog
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** 设备详情 (`/hardware/deviceDetail`, opened by type and serial number from the device lists). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDetailActivityTest : HardwareRouteTest() {
    /**
     * Builds the route from the enum's type and the serial number, so the request parameters come
     * from this call.
     */
    private fun openDetail(type: HardwareTypeEnum, sn: String): DeviceDetailActivity =
        openRoute(HardwareRouter.hardwareBySn(type.type, sn), DeviceDetailActivity::class.java)

    /**
     * Each row becomes "field=value", which lets whole rows be compared as strings after the list
     * is laid out.
     */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list, 4000, exactHeight = false)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.tvField).text.toString() + "=" + row.findViewById<TextView>(R.id.tvValue).text
        }
    }

    /**
     * %d is the state slot that format fills. Box 1 has status 1, box 3 has status -1 and the
     * other seven have status 0, for nine boxes in all.
     */
    private val cabinet = """{"info":{"id":31,"name":"一号柜","sn":"KC01","ip":"","brand":"","model":"K20","state":%d,"bind_time":0},
        "cabinet_info":[{"key_no":1,"status":1},{"key_no":2,"status":0},{"key_no":3,"status":-1},{"key_no":4,"status":0},
        {"key_no":5,"status":0},{"key_no":6,"status":0},{"key_no":7,"status":0},{"key_no":8,"status":0},{"key_no":9,"status":0}]}"""

    @Test
    fun cabinet_showsItsRowsAndBoxes() {
        server.put("api/v1/hardware/deviceDetail", cabinet.format(1))
        val page = openDetail(HardwareTypeEnum.CABINET, "KC01")
        val list = page.findViewById<RecyclerView>(R.id.rvItems)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        val asked = server.requests("api/v1/hardware/deviceDetail").single()
        // The CABINET enum's type is expected to be sent as "6", along with the serial number the
        // route was opened with.
        assertEquals("6", asked.param("type"))
        assertEquals("KC01", asked.param("sn"))
        // no IP, brand "-", no binding time; a nine-box cabinet that runs shows no running state
        assertEquals(listOf("设备名称=一号柜", "设备ID=31", "设备SN=KC01", "品牌=-", "型号=K20"), rows(list))
        val boxes = page.findViewById<View>(R.id.cabinetView).findViewById<RecyclerView>(R.id.rvItems)
        // Each cabinet_info entry is expected to give one cell in the box grid inside cabinetView.
        assertEquals(9, boxes.adapter?.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnUrgentOpenCabinet).visibility)
    }

    @Test
    fun disabledNineBoxCabinet_showsItsState() {
        // Only the state differs from the first test, and state 3 is expected to add a
        // running-state row showing the cabinet as disabled.
        server.put("api/v1/hardware/deviceDetail", cabinet.format(3))
        val page = openDetail(HardwareTypeEnum.CABINET, "KC01")
        val list = page.findViewById<RecyclerView>(R.id.rvItems)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("运行状态=已停用", rows(list).last())
    }

    @Test
    fun approachCamera_showsWhereItStandsAndNoCabinetPart() {
        server.put(
            "api/v1/hardware/deviceDetail",
            """{"info":{"id":5,"name":"入口摄像头","sn":"CAM1","ip":"10.0.0.8","brand":"海康","model":"H1","state":1,"bind_time":1700000000000,"position":0}}"""
        )
        val page = openDetail(HardwareTypeEnum.CAR_APPROACH_CAMERA, "CAM1")
        val list = page.findViewById<RecyclerView>(R.id.rvItems)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val shown = rows(list)
        assertTrue(shown.contains("设备IP=10.0.0.8"))
        assertTrue(shown.contains("运行状态=在线"))
        // Only the prefix of the bind time is checked, so the expected date holds whatever time
        // zone the run uses.
        assertTrue(shown.any { it.startsWith("绑定时间=2023-11-1") })
        // position 0 is expected to give the entrance wording as the last row.
        assertEquals("安装位置=入口（车辆进店时识别）", shown.last())
        assertEquals(View.GONE, page.findViewById<View>(R.id.cabinetView).visibility)
        // isShown also looks at the view's parents, so this passes whether the button itself or
        // its container is hidden.
        assertFalse(page.findViewById<View>(R.id.btnUrgentOpenCabinet).isShown)
    }

    @Test
    fun disablingBoxes_sendsTheDisabledOnesAndReloads() {
        server.put("api/v1/hardware/deviceDetail", cabinet.format(1))
        // The confirm call needs an answer to succeed, and a JSON string is served for it.
        server.put("api/v1/cabinet/disabledBoxes", "\"ok\"")
        val page = openDetail(HardwareTypeEnum.CABINET, "KC01")
        waitFor { (page.findViewById<RecyclerView>(R.id.rvItems).adapter?.itemCount ?: 0) > 0 }

        page.findViewById<View>(R.id.tvEnable).performClick()
        // Runs the posted main-thread work so the dialog fragment is attached before it is looked
        // up.
        ShadowLooper.idleMainLooper()
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<DisableCabinetBoxDialog>().single()
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.rvBoxList)
        // The grid must be laid out before it has children to click; child 1 is the cell for
        // key_no 2.
        layOut(grid, 2000, exactHeight = false)
        // box 2 is disabled by a tap; box 3 was disabled already
        grid.getChildAt(1).performClick()
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/cabinet/disabledBoxes").isNotEmpty() }

        val sent = JSONObject(server.requests("api/v1/cabinet/disabledBoxes").single().body)
        assertEquals("KC01", sent.getString("sn"))
        // The expected key_nos hold both the tapped box and the box already served as status -1,
        // so the dialog sends every disabled box, not only the new one.
        assertEquals("[2,3]", sent.getJSONArray("key_nos").toString())
        // A second deviceDetail request is the sign that the page reloaded after the disable call
        // succeeded.
        waitFor { server.requests("api/v1/hardware/deviceDetail").size == 2 }
        assertEquals(2, server.requests("api/v1/hardware/deviceDetail").size)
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
