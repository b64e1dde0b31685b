/*
 * Builds H5Activity with Robolectric from an intent carrying index_url and drives its web view
 * client by hand, since no real page loads. One test checks that a relative url is prefixed with
 * the server's base url and that onPageFinished leads the screen to load a javascript: call with
 * the page's start data. The other checks that an error reported before the finish shows the error
 * status and title and loads nothing more. The shared server and the cache are set up before each
 * test.
 */
package com.dorromex.youchelai.h5.view

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.dorromex.lib.businessweak.widget.AbsStatusLayout
import com.dorromex.youchelai.common.widget.StatusLayout
import com.dorromex.youchelai.h5.R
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
    /**
     * Shared instance; its baseUrl is the prefix a relative index_url is expected to get.
     */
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
        // The activity's web view is reached through its view, cast to the platform WebView so
        // Robolectric's shadow can report the last loaded url and return the client the activity
        // installed.
        val systemWebView = activity.webView!!.view as android.webkit.WebView
        val shadow = shadowOf(systemWebView)
        // For example "insurance/#/receiveVehicle" is expected to load as baseUrl() followed by
        // that path unchanged.
        assertEquals(server.baseUrl() + "insurance/#/receiveVehicle", shadow.lastLoadedUrl)

        // The page has loaded: the screen hands it the app's start data through the bridge.
        shadow.webViewClient.onPageFinished(systemWebView, shadow.lastLoadedUrl)
        // The start data is only seen after the main looper runs its queued work, so the assertion
        // has to come after idling.
        ShadowLooper.idleMainLooper()
        // The bridge call becomes the last loaded url; that url is also the failure message.
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl.startsWith("javascript:window.bridge.emit(\"nativeInitH5\", {"))
        assertTrue(shadow.lastLoadedUrl.contains("\"platform\":\"android\""))
    }

    @Test
    fun pageThatFailsToLoad_showsTheFailure_andGetsNoStartData() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), H5Activity::class.java)
            .putExtra("index_url", "http://127.0.0.1/missing")
        val activity = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        val systemWebView = activity.webView!!.view as android.webkit.WebView
        val shadow = shadowOf(systemWebView)

        // The error is reported before the finish, so the test covers a finish that follows a
        // failure.
        shadow.webViewClient.onReceivedError(systemWebView, request("http://127.0.0.1/missing"), error())
        shadow.webViewClient.onPageFinished(systemWebView, "http://127.0.0.1/missing")
        ShadowLooper.idleMainLooper()

        val failText = activity.getString(R.string.h5_load_fail)
        assertEquals(AbsStatusLayout.LAYOUT_ERROR, activity.findViewById<StatusLayout>(R.id.statusLayout).currentLayoutType)
        assertEquals(View.VISIBLE, activity.binding.titleLayout.visibility)
        assertEquals(failText, activity.binding.titleLayout.getTitleTextView().text.toString())
        // Still the failing url: no javascript: call was loaded after it.
        assertEquals("http://127.0.0.1/missing", shadow.lastLoadedUrl)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun error() = object : WebResourceError() {
        override fun getErrorCode() = -2
        override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
    }
}
