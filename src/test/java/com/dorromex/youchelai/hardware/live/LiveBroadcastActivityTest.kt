/*
 * Drives the live-camera list page through its route against a stubbed server. openList serves two
 * cameras, one online with an address and one offline without. It opens the route, waits for the
 * adapter to hold both and lays the list out so row views exist. The tests check the request
 * parameters and each row's texts and visibilities. They also check that tapping play starts only
 * the camera with an address and shows a toast otherwise, and that scrolling a playing row off
 * screen stops its player.
 */
package com.dorromex.youchelai.hardware.live

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.widget.TitleLayout
import com.dorromex.youchelai.hardware.HardwareRouteTest
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.widget.CoverVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/** 工位直播's camera list (`/hardware/live`): the work stations' cameras with their state, played on tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveBroadcastActivityTest : HardwareRouteTest() {
    /**
     * Returns only the bound row views, so callers can index rows 0 and 1 as the first and second
     * served camera. The list is laid out 4000 tall with exactHeight off, which leaves room for
     * both rows to be created as children.
     */
    private fun openList(): List<View> {
        server.put(
            "api/v1/camera/liveBroadcast",
            """{"page":1,"total_page":1,"total":2,"list":[
                 {"shop_location":"1号工位","cover":"","url":"rtmp://127.0.0.1/live/C1","state":1},
                 {"shop_location":"2号工位","cover":"","url":"","state":2}]}"""
        )
        val page = openRoute(RouteNavigation("/hardware/live"), LiveBroadcastActivity::class.java)
        assertEquals("工位直播", page.findViewById<TitleLayout>(R.id.titleBar).getTitleTextView().text.toString())
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // The adapter fills asynchronously from the served response. The wait is for at least two
        // items rather than exactly two, because the count may also include the paging footer that
        // is filtered out below.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        layOut(list, 4000, exactHeight = false)
        // The rows, without the paging footer.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tvShopLocation) != null }
    }

    /**
     * Null when no toast has been shown yet or its view is not a TextView. The play test waits for
     * this to turn non-null.
     */
    private fun latestToast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheWorkStationCamerasWithTheirState() {
        val rows = openList()

        // first() takes the initial load, so the page asserted below is the first page, 1.
        val request = server.requests("api/v1/camera/liveBroadcast").first()
        assertEquals(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA.type.toString(), request.param("type"))
        assertEquals("1", request.param("page"))
        assertEquals(listOf("1号工位", "2号工位"), rows.map { it.text(R.id.tvShopLocation) })
        // The served state 1 is shown as 在线 and state 2 as 离线.
        assertEquals(listOf("在线", "离线"), rows.map { it.text(R.id.tvState) })
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.player).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.ivOffline).visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.player).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.tvTip).visibility)
    }

    @Test
    fun start_playsACameraWithAnAddress_andOnlyWarnsWithoutOne() {
        val rows = openList()
        val online = rows[0].findViewById<CoverVideoPlayer>(R.id.player)
        val noAddress = rows[1].findViewById<CoverVideoPlayer>(R.id.player)

        // The second camera's url is empty, so tapping it must only show the toast and leave its
        // player idle.
        noAddress.startButton.performClick()
        waitFor { latestToast() != null }
        assertEquals("设备已停用，无法查看直播", latestToast())
        assertFalse(noAddress.isInPlayingState)

        online.startButton.performClick()
        assertTrue(online.isInPlayingState)
        assertEquals("rtmp://127.0.0.1/live/C1", online.url)
    }

    @Test
    fun scrollingThePlayingRowOutOfView_releasesItsVideo() {
        // Ten online cameras with distinct urls, more rows than a 500-high viewport can hold at
        // once.
        val cameras = (1..10).joinToString(",") { """{"shop_location":"${it}号工位","cover":"","url":"rtmp://127.0.0.1/live/C$it","state":1}""" }
        server.put("api/v1/camera/liveBroadcast", """{"page":1,"total_page":1,"total":10,"list":[$cameras]}""")
        val page = openRoute(RouteNavigation("/hardware/live"), LiveBroadcastActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        waitFor { (list.adapter?.itemCount ?: 0) >= 10 }
        layOut(list, 500)
        val first = list.getChildAt(0).findViewById<CoverVideoPlayer>(R.id.player)
        first.startButton.performClick()
        assertTrue(first.isInPlayingState)

        // Scrolling 1500 down moves the first row out of the 500-high viewport. Its player must
        // then have left the playing state.
        list.scrollBy(0, 1500)
        assertFalse(first.isInPlayingState)
    }

    /**
     * ServerStandIn.shared() runs once before any test of the class, so all tests share one server
     * and each puts its own responses before opening the page.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
