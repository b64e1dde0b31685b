/*
 * Creates the camera list fragment through the hardware provider, adds it to a test host and
 * checks it against a served liveList with two camera kinds. The kind list shows every kind, and
 * the video list shows the cameras of the last kind. The page then asks liveAddress for one
 * camera, and the test reads that request's sn.
 */
package com.dorromex.youchelai.hardware.list

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * 车辆到店's camera page, created the way the arrivals screen creates it (the provider's
 * createCameraListFragment): the kinds of camera, the last kind's cameras, and the first online
 * one's live address asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraLiveListFragmentTest : ServedTest() {
    /**
     * Lays a list out at exactly 1080 px wide and at most 4000 px high, so its rows exist as
     * children before they are read.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun showsTheKindsAndTheLastKindsCameras() {
        // The second kind has two cameras. C4 has state 1, while C5 has state 2 and is expected to
        // show as offline.
        server.put(
            "api/v1/camera/liveList",
            """{"is_nvr":false,"enter_num":6,"list":[
                 {"source":1,"num":1,"camera":[{"sn":"C1","device_name":"大门","state":1}]},
                 {"source":4,"num":2,"camera":[{"sn":"C4","device_name":"接车区","state":1,"is_open":1},{"sn":"C5","device_name":"出口","state":2}]}]}"""
        )
        server.put("api/v1/camera/liveAddress", """{"live_address":"rtmp://127.0.0.1/live/C4","local_address":"","is_wifi":0}""")
        // The fragment is created without arguments, the way the provider hands it out, and is
        // then committed at once so its views can be found.
        val page: Fragment = HardwareServiceImpl().createCameraListFragment()
        val host = open(TestHostActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val kinds = page.requireView().findViewById<RecyclerView>(R.id.rvCategory)
        val cameras = page.requireView().findViewById<RecyclerView>(R.id.rvVideo)
        // Waiting for the video list first means the data has arrived before the kind list is laid
        // out and read.
        waitFor { (cameras.adapter?.itemCount ?: 0) >= 2 }
        layOut(kinds)
        assertEquals(listOf("门店监控", "有车进场"), (0 until kinds.childCount).map { kinds.getChildAt(it).findViewById<TextView>(R.id.tvCategory).text.toString() })
        layOut(cameras)
        assertEquals(listOf("接车区", "出口"), (0 until cameras.childCount).map { cameras.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })
        // Row 1 is C5, and its state 2 is expected to read as offline.
        assertEquals("离线", cameras.getChildAt(1).findViewById<TextView>(R.id.tvState).text.toString())
        waitFor { server.requests("api/v1/camera/liveAddress").isNotEmpty() }
        // The first live-address request names C4, the first online camera of the shown kind, not
        // C5.
        assertEquals("C4", server.requests("api/v1/camera/liveAddress").first().param("sn"))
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
