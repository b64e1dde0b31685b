/*
 * Opens hardware pages the way other code reaches them: by switching HardwareActivity's tab,
 * through a navigator, through the provider's routes, or by class with an intent extra. Server
 * responses are queued per path before each page opens. Because the pages load asynchronously, the
 * checks wait on view state, the shown fragments, the recorded started activities or the requests
 * the server received.
 */
package com.dorromex.youchelai.hardware

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cncoderx.wheelview.WheelView
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.h5.view.H5Fragment
import com.dorromex.youchelai.hardware.camera.CameraPrinterActivity
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment
import com.dorromex.youchelai.hardware.config.StationValidDurationActivity
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.dorromex.youchelai.hardware.event.HardwareEvent
import com.dorromex.youchelai.hardware.list.CameraLiveListFragment
import com.dorromex.youchelai.hardware.live.ShopLiveActivity
import com.dorromex.youchelai.hardware.live.StationHomeActivity
import com.dorromex.youchelai.hardware.live.StationHomeFragment
import com.dorromex.youchelai.hardware.provider.HardwareServiceImpl
import com.dorromex.youchelai.hardware.route.HardwareRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ServerStandIn
import java.time.Duration

/**
 * The hardware pages that other pages or the provider open: 智能硬件's settings tab, the wash arms'
 * H5 page (HardwareRouter.newWashArmsNavigator), 工位直播 and 门店直播 through the provider's routes,
 * and 有效停留时长 as the camera configuration opens it (by class, with the config).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HardwarePagesTest : ServedTest() {
    /**
     * Read on each use from the test application, which is where started activities are recorded.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Fragments that are added and not hidden, that is the tab a page is showing; a tab that is
     * kept but hidden is left out.
     */
    private fun FragmentActivity.shown(): List<Fragment> = supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }

    @Test
    fun hardwareSettingsTab_showsPermissionRow_whichOpensNothing() {
        server.put("api/v1/hardware/categories", "[]")
        val page = open(HardwareActivity::class.java)
        val tabs = page.findViewById<RadioGroup>(R.id.tabGroup)
        // Index 1 of the tab group is expected to show the settings fragment.
        tabs.check(tabs.getChildAt(1).id)
        waitFor { page.shown().any { it is HardwareSettingFragment } }
        val settings = page.shown().single { it is HardwareSettingFragment }
        settings.requireView().findViewById<View>(R.id.flPermissionManagement).performClick()
        // No page of the tree manages an app's rights (the account provider gives none).
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun washArms_showTheH5PageWithTheShopsKey_andOpenTheirListWhenAsked() {
        server.put("api/v1/washArms/config", """{"app_key":"k1","group_id":5}""")
        server.put("api/v1/hardware/categories", """[{"type":11,"exist":true,"online":1,"offline":0}]""")
        // The device list of the wash arms opens it so (CameraPrinterActivity).
        val host = open(TestHostActivity::class.java)
        HardwareRouter.newWashArmsNavigator(3, true).navigate(host)
        // navigate only records the intent; the test opens SmartWashArmsActivity itself from that
        // recorded intent.
        val page = open(SmartWashArmsActivity::class.java, shadowOf(host).nextStartedActivity)
        waitFor { page.supportFragmentManager.fragments.any { it is H5Fragment } }
        val h5 = page.supportFragmentManager.fragments.filterIsInstance<H5Fragment>().single()
        val url = shadowOf(h5.webView!!.view as android.webkit.WebView).lastLoadedUrl
        // The shop's key k1 and group 5 come from the config response, and activeTabIndex=3 comes
        // from the navigator's first argument.
        assertTrue(url, url.contains("carWash/views/CarWashIndex?groupId=5&appKey=k1&fromYcl=true&activeTabIndex=3&"))

        // The device list opens 300 ms after the page loads, once the shop is known to have wash arms.
        var list: Intent? = null
        // Moves the main looper 100 ms at a time until an activity start is recorded;
        // nextStartedActivity removes the intent it returns, so the first one found is kept.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list = list ?: shadowOf(app).nextStartedActivity
            list != null
        }
        assertEquals(CameraPrinterActivity::class.java.name, list?.component?.className)
    }

    @Test
    fun stationHome_startsOnItsOverview_andShowsTheAbnormalTabAsTheConfigSays() {
        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":0,"ws_no_uniforms":0}}""")
        val page = openRoute(HardwareServiceImpl().toStationHome(0), StationHomeActivity::class.java)
        val abnormal = page.findViewById<View>(R.id.rbAbnormal)
        // Waiting for the request as well stops the check from passing on the tab's state before
        // the config was read.
        waitFor { server.requests("api/v1/camera/monitorConfig").isNotEmpty() && abnormal.visibility == View.GONE }
        assertEquals(View.GONE, abnormal.visibility)
        assertTrue(page.shown().single() is StationHomeFragment)

        // A changed configuration is read again.
        server.put("api/v1/camera/monitorConfig", """{"conf":{"ws_no_order":0,"ws_no_uniforms":1}}""")
        // Posting the event makes the page request the config again; with ws_no_uniforms now 1 the
        // tab is expected to show.
        HardwareEvent.modifyCameraMonitorConfigEvent.post(Unit)
        waitFor { abnormal.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, abnormal.visibility)
    }

    @Test
    fun shopLive_startsOnTheCameras_andItsLastTabIsTheCameraConfig() {
        val page = openRoute(HardwareServiceImpl().toWorkstationHome(), ShopLiveActivity::class.java)
        waitFor { page.shown().isNotEmpty() }
        assertTrue(page.shown().single() is CameraLiveListFragment)
        page.findViewById<View>(R.id.rbConfig).performClick()
        // singleOrNull keeps the wait from throwing while the old and new tabs are both shown.
        waitFor { page.shown().singleOrNull() is CameraMonitorConfigFragment }
        assertTrue(page.shown().single() is CameraMonitorConfigFragment)
    }

    @Test
    fun validDuration_savesTheChosenMinutesInSeconds() {
        // 180 seconds preselects wheel index 2; index 4 is then chosen and is expected to be saved
        // as 300 seconds.
        val config = CameraMonitorConfigEntity.ConfigEntity(wsNoOrder = 1, validDuration = 180)
        val page = open(StationValidDurationActivity::class.java, Intent(app, StationValidDurationActivity::class.java).putExtra("config", config))
        page.findViewById<View>(R.id.clValidDuration).performClick()
        waitFor { page.supportFragmentManager.fragments.any { it is BottomChooseDialog } }
        val chooser = page.supportFragmentManager.fragments.filterIsInstance<BottomChooseDialog>().single().requireView()
        assertEquals(2, chooser.findViewById<WheelView>(R.id.wvOptions).currentIndex)
        chooser.findViewById<WheelView>(R.id.wvOptions).currentIndex = 4
        chooser.findViewById<View>(R.id.btnPositive).performClick()
        // The saved body keeps the untouched ws_no_order of 1 next to the new duration.
        page.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { server.requests("api/v1/camera/monitorConfig").isNotEmpty() }
        val body = server.requests("api/v1/camera/monitorConfig").single().body
        assertTrue(body, body.contains("\"valid_duration\":300") && body.contains("\"ws_no_order\":1"))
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
