/*
 * Opens a camera's live page through the router and checks which stream its player gets from the
 * served camera info. Clicking start is followed by waiting until the player's url is set. Then
 * the test checks the title, the request's sn, the chosen source and the url. The two tests differ
 * only in is_nvr and is_open.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import android.widget.RadioGroup
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter
import com.dorromex.youchelai.hardware.widget.LiveDetailVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** A camera's live page (`/hardware/live_details`, opened from the camera lists and the station cards). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveBroadCastDetailsActivityTest : HardwareRouteTest() {
    /**
     * The route carries the camera type and serial number, and the serial is expected as the sn of
     * the info request.
     */
    private fun openLive(type: HardwareTypeEnum, sn: String): LiveBroadCastDetailsActivity =
        openRoute(HardwareRouter.toLiveCamera(type, sn), LiveBroadCastDetailsActivity::class.java)

    @Test
    fun play_asksForTheCameraAndPlaysItsCloudStream() {
        server.put(
            "api/v1/camera/info",
            """{"sn":"CAM1","device_name":"前台摄像头","live_address":"rtmp://live/cam1","local_address":"","is_nvr":0,"is_open":1,"ec_type":0}"""
        )
        val page = openLive(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, "CAM1")
        val player = page.findViewById<LiveDetailVideoPlayer>(R.id.videoPlayer)
        // Nothing is played until start is clicked, and the url only fills after the info
        // response.
        player.startButton.performClick()
        waitFor { player.url.isNotEmpty() }

        assertEquals("CAM1", server.requests("api/v1/camera/info").single().param("sn"))
        assertEquals("前台摄像头", page.findViewById<TitleLayout>(R.id.titleLayout).getTitleTextView().text.toString())
        assertEquals("rtmp://live/cam1", player.url)
        assertTrue(player.isInPlayingState)
        // When is_nvr is 0, the local-source option is expected to be hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.rbLocal).visibility)
    }

    @Test
    fun nvrCameraWithItsCloudStreamOff_playsTheLocalStream() {
        // is_nvr 1 with is_open 0 is expected to select the local source and play local_address
        // instead of live_address.
        server.put(
            "api/v1/camera/info",
            """{"sn":"CAM2","device_name":"大厅摄像头","live_address":"rtmp://live/cam2","local_address":"rtsp://192.168.1.9/cam2","is_nvr":1,"is_open":0}"""
        )
        val page = openLive(HardwareTypeEnum.SHOP_LIVE_CAMERA, "CAM2")
        val player = page.findViewById<LiveDetailVideoPlayer>(R.id.videoPlayer)
        player.startButton.performClick()
        waitFor { player.url.isNotEmpty() }

        // The radio group is expected to show the local button checked, in agreement with the url
        // being played.
        assertEquals(R.id.rbLocal, page.findViewById<RadioGroup>(R.id.rgSource).checkedRadioButtonId)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rbLocal).visibility)
        assertEquals("rtsp://192.168.1.9/cam2", player.url)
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
