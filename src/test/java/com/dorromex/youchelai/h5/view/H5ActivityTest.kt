package com.dorromex.youchelai.h5.view

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class H5ActivityTest {
    private lateinit var server: ServerStandIn

    @Before
    fun setUp() {
        server = ServerStandIn.shared()
        AppUtil.context = ApplicationProvider.getApplicationContext()
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun relativePage_loadsFromTheServer_andGetsTheAppsStartDataOnceLoaded() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), H5Activity::class.java)
            .putExtra("index_url", "insurance/#/receiveVehicle")
            // Opened from the bottom: the start data is the last thing the page gets.
            .putExtra("show_from_bottom", true)
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val systemWebView = activity.webView!!.view as android.webkit.WebView
        val shadow = shadowOf(systemWebView)
        assertEquals(server.baseUrl() + "insurance/#/receiveVehicle", shadow.lastLoadedUrl)

        // The page has loaded: the screen hands it the app's start data through the bridge.
        shadow.webViewClient.onPageFinished(systemWebView, shadow.lastLoadedUrl)
        ShadowLooper.idleMainLooper()
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl.startsWith("javascript:window.bridge.emit(\"nativeInitH5\", {"))
        assertTrue(shadow.lastLoadedUrl.contains("\"platform\":\"android\""))
    }
}
