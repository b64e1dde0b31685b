/*
 * Opens the attendance detail, the add-attendance form and the station camera form through
 * HardwareRouter routes, passing entities built in the test as the route arguments. It checks the
 * rows shown and the JSON bodies the forms post to the shared server. rows and latestToast are the
 * readers: rows lays out a detail list and joins each row's label and value, and latestToast
 * drains the main looper before taking the newest toast's text. Tests that send put a reply on the
 * server first, then wait for the recorded request; tests that must send nothing check that no
 * request was recorded.
 */
package com.dorromex.youchelai.hardware.attendance

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.camera.EditCameraActivity
import com.dorromex.youchelai.hardware.constant.HardwareStatusEnum
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorromex.youchelai.application.Application
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The device pages reached from the device lists (HardwareRouter's routes): an attendance
 * machine's detail, adding the machine the server found for a serial number, and adding or editing
 * a work-station camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceEditScreensTest : HardwareRouteTest() {
    /**
     * Measures the list 1080 wide exactly and at most 4000 high, then lays it out, so every row
     * becomes a child. Each row reads as its label, "=" and its value, for example "设备SN=AT02".
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.tvLabel).text.toString() + "=" + row.findViewById<TextView>(R.id.tvValue).text
        }
    }

    /** The app's toasts are a custom text view. */
    private fun latestToast(): String? {
        ShadowLooper.idleMainLooper()
        // Returns null when no toast was shown. The toast view is either the text view itself or a
        // group whose first child is that text view.
        val view = ShadowToast.getLatestToast()?.view ?: return null
        return (view as? TextView ?: (view as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
    }

    @Test
    fun attendanceDetail_leavesOutAnEmptyIpAndAMissingBindingTime() {
        // No ip and no binding time are given. The detail shows the five rows checked here plus a
        // sixth that the test does not read, and neither "设备IP" nor "绑定时间" appears.
        val machine = AttendanceEntity(id = 12, deviceName = "前台考勤机", sn = "AT01", brand = "中控", model = "X10", state = HardwareStatusEnum.ONLINE.status)
        val page = openRoute(HardwareRouter.openAttendanceDetail(machine), AttendanceDetailActivity::class.java)
        val shown = rows(page.findViewById(R.id.recyclerView))
        assertEquals(listOf("设备名称=前台考勤机", "设备ID=12", "设备SN=AT01", "品牌=中控", "型号=X10"), shown.take(5))
        assertEquals(6, shown.size)
        assertFalse(shown.any { it.startsWith("设备IP") || it.startsWith("绑定时间") })
    }

    @Test
    fun addAttendance_asksForANameThenAddsTheMachine() {
        server.put("api/v1/hardware/add", "\"ok\"")
        // The found machine has createdTime 0 and no name. The form shows its sn, brand and model
        // in its first three rows.
        val found = AttendanceEntity(sn = "AT02", brand = "中控", model = "X20", createdTime = 0)
        val page = openRoute(HardwareRouter.attendanceRoute(found), AddAttendanceActivity::class.java)
        assertEquals(listOf("设备SN=AT02", "品牌=中控", "型号=X20"), rows(page.findViewById(R.id.recyclerView)).take(3))

        // no name yet: nothing is sent
        page.findViewById<TextView>(R.id.btnAdd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入设备名称", latestToast())
        assertTrue(server.requests("api/v1/hardware/add").isEmpty())

        page.findViewById<EditText>(R.id.etName).setText("后门考勤机")
        // the button passes on one tap per interval: tap again two seconds later
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        page.findViewById<TextView>(R.id.btnAdd).performClick()
        waitFor { server.requests("api/v1/hardware/add").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/hardware/add").single().body)
        // The body carries the attendance kind's type value, the serial number from the route and
        // the typed name as device_name.
        assertEquals(HardwareTypeEnum.ATTENDANCE.type, sent.getInt("type"))
        assertEquals("AT02", sent.getString("sn"))
        assertEquals("后门考勤机", sent.getString("device_name"))
    }

    @Test
    fun addStationCamera_sendsItWithItsStation() {
        server.put("api/v1/camera/add", "\"ok\"")
        val station = StationCameraGroupEntity(id = 8)
        // The first argument is false here and true in the disabled-camera test below. With false
        // and an empty name, the page shows the title "添加设备".
        val route = HardwareRouter.toCameraDetail(
            false, HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, HardwareStatusEnum.ONLINE.status, "CAM9", "", station, 0,
            defaultCamera = false, recognition = true
        )
        val page = openRoute(route, EditCameraActivity::class.java)
        assertTrue(texts(page.window.decorView).contains("添加设备"))

        page.findViewById<EditText>(R.id.etName).setText("1号工位")
        // On an online camera, tapping btnDefaultCamera turns the default on, and the save sends
        // it as is_default 1. station_id comes from the route's station, id 8.
        page.findViewById<TextView>(R.id.btnDefaultCamera).performClick()
        page.findViewById<TextView>(R.id.btnSave).performClick()
        waitFor { server.requests("api/v1/camera/add").isNotEmpty() }
        val sent = JSONObject(server.requests("api/v1/camera/add").single().body)
        assertEquals("CAM9", sent.getString("sn"))
        assertEquals("1号工位", sent.getString("name"))
        assertEquals(8, sent.getInt("station_id"))
        assertEquals(1, sent.getInt("is_default"))
    }

    @Test
    fun disabledCamera_cannotBecomeTheMainRecognitionCamera() {
        val route = HardwareRouter.toCameraDetail(
            true, HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, HardwareStatusEnum.DISABLED.status, "CAM9", "1号工位",
            StationCameraGroupEntity(id = 8), 0, defaultCamera = false, recognition = true
        )
        val page = openRoute(route, EditCameraActivity::class.java)
        // The route gives the camera DISABLED state, so the tap only shows the toast and
        // defaultCamera stays false.
        page.findViewById<TextView>(R.id.btnDefaultCamera).performClick()
        assertEquals("设备停用状态不可设为主要车牌识别摄像头", latestToast())
        assertFalse(page.viewModel.defaultCamera.get())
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
