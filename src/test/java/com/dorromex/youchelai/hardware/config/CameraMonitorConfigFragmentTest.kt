/*
 * Checks the camera configuration fragment against one served monitorConfig response, once for
 * each camera type passed in its "camera_type" argument. Each test serves the JSON, attaches a new
 * fragment, waits for both lists to fill, then lays them out and reads their row texts. Both tests
 * use the same JSON, so any difference in the expected rows comes only from the type.
 */
package com.dorromex.youchelai.hardware.config

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 门店直播's configuration page: how many devices of each kind the shop has and which warnings
 * are on, as the server gives them; the work-station page counts its stations instead.
 */
@RunWith(RobolectricTestRunner::class)
class CameraMonitorConfigFragmentTest : ServedTest() {
    /**
     * The arguments are set before the fragment is added, and commitNow attaches it at once, so
     * requireView works as soon as this returns.
     */
    private fun show(type: HardwareTypeEnum): CameraMonitorConfigFragment {
        val host = open(TestHostActivity::class.java)
        val page = CameraMonitorConfigFragment().apply { arguments = bundleOf("camera_type" to type) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /**
     * Measuring at exactly 1080 px wide and at most 4000 px high, then laying out, makes the
     * RecyclerView bind its rows; only rows that fit become children. Each row is read as the
     * texts of the given TextView ids joined by "|".
     */
    private fun rows(list: RecyclerView, vararg ids: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { i ->
            ids.joinToString("|") { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * The source 2 entry is expected to combine with workstation_num: 4 stations and 5 cameras
     * become "4工位5个" on the shop page and two separate rows on the station page.
     */
    private val served = """{"camera":[{"source":1,"num":3},{"source":4,"num":2},{"source":2,"num":5}],"workstation_num":4,
        "conf":{"ws_no_order":1,"ws_no_uniforms":0,"no_uniforms":1,"valid_duration":180},"ai_box_num":1,"nvr_num":2,"all_day_push":0}"""

    @Test
    fun shopCameras_showEachKindsCountAndTheWarnings() {
        server.put("api/v1/camera/monitorConfig", served)
        val page = show(HardwareTypeEnum.SHOP_LIVE_CAMERA)
        val counts = page.requireView().findViewById<RecyclerView>(R.id.rvCameraNum)
        // The lists fill only after the response arrives, so the test polls the adapter count
        // before it reads any rows.
        waitFor { (counts.adapter?.itemCount ?: 0) >= 5 }
        assertEquals(
            listOf("门店直播摄像头|3个", "接车摄像头|2个", "工位直播摄像头|4工位5个", "AI智能盒子|1个", "NVR录像机|2个"),
            rows(counts, R.id.tvTitle, R.id.tvNum)
        )
        val warnings = page.requireView().findViewById<RecyclerView>(R.id.rvCameraConfig)
        waitFor { (warnings.adapter?.itemCount ?: 0) == 1 }
        assertEquals(listOf("员工未穿工服"), rows(warnings, R.id.tvTitle))
        warnings.measure(1080, 4000); warnings.layout(0, 0, 1080, 4000)
        assertTrue(warnings.getChildAt(0).findViewById<SwitchButton>(R.id.sbSwitch).isChecked)
        // valid_duration 180 is expected to show as "3分钟以上", because 180 divided by 60 is 3.
        assertTrue(texts(page.requireView()).contains("3分钟以上"))
    }

    @Test
    fun stationCameras_countTheStationsAndTheirWarnings() {
        server.put("api/v1/camera/monitorConfig", served)
        val page = show(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA)
        val counts = page.requireView().findViewById<RecyclerView>(R.id.rvCameraNum)
        waitFor { (counts.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("工位|4个工位", "摄像头|5个"), rows(counts, R.id.tvTitle, R.id.tvNum))
        val warnings = page.requireView().findViewById<RecyclerView>(R.id.rvCameraConfig)
        // From the same conf, the station page is expected to list two warnings, in this order,
        // while the shop page lists one.
        waitFor { (warnings.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("无订单", "员工未穿工服"), rows(warnings, R.id.tvTitle))
    }
}
