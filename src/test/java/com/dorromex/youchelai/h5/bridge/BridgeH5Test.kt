/*
 * Checks the bridge's dispatch without the app's Application class. setUp registers the route
 * tables and starts ServiceLocator itself, then opens H5Activity on a page address. Each test
 * posts a JSON message through jsBridge, runs the main looper, and reads the page's answer from
 * the WebView shadow's lastLoadedUrl. The tests cover both layouts of the prompt dialog, the
 * dropping of unknown or argument-less calls, a re-login whose reply is handed back from another
 * thread, and a page refresh driven by an activity result.
 */
package com.dorromex.youchelai.h5.bridge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.RouteTables
import com.dorromex.youchelai.h5.R
import com.dorromex.youchelai.h5.dialog.PromptDialog
import com.dorromex.youchelai.h5.view.H5Activity
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

/**
 * The page's calls into the app, as the page makes them: window.yclWebViewApp.postMessage(json).
 */
@RunWith(RobolectricTestRunner::class)
class BridgeH5Test : ServedTest() {
    private lateinit var activity: H5Activity
    private lateinit var page: ShadowWebView

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The app's start registers the route tables and starts the router; the bridge finds its
        // methods through the H5 service.
        RouteTables.register()
        ServiceLocator.init(app, false)
        val intent = Intent(app, H5Activity::class.java).putExtra("index_url", "http://127.0.0.1/page")
        activity = open(H5Activity::class.java, intent)
        // Shadow of the inner WebView, through which every answer to the page is read.
        page = shadowOf(activity.webView!!.view as android.webkit.WebView)
    }

    private fun post(message: String) {
        activity.jsBridge!!.postMessage(message)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showDialog_showsThePrompt_andAnswersWhichButtonWasTapped() {
        post(
            """{"method":"showDialog","args":{"message":"确认提交吗？","leftButtonText":"取消",
            "leftButtonTextColor":"666666","rightButtonText":"确认","rightButtonTextColor":"FF0000","emit":"onPrompt"}}"""
        )
        // single() also proves only one prompt is shown.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single()
        val root = dialog.requireView()
        assertEquals("确认提交吗？", root.findViewById<TextView>(R.id.tvMessage).text.toString())

        // The right-hand button answers type 2.
        root.findViewById<TextView>(R.id.tvPositive).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:window.bridge.emit(\"onPrompt\", {\"type\":2})", page.lastLoadedUrl)
    }

    @Test
    fun showDialog_withoutRightButtonText_isASingleButtonPrompt_whoseButtonAnswersType1() {
        post(
            """{"method":"showDialog","args":{"message":"已提交","leftButtonText":"知道了",
            "leftButtonTextColor":"333333","rightButtonText":"","emit":"onPrompt"}}"""
        )
        val root = activity.supportFragmentManager.fragments.filterIsInstance<PromptDialog>().single().requireView()
        // An empty rightButtonText hides both the right button and the divider between the
        // buttons.
        assertEquals(View.GONE, root.findViewById<View>(R.id.tvPositive).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.buttonDivider).visibility)

        root.findViewById<TextView>(R.id.tvNegative).performClick()
        ShadowLooper.idleMainLooper()
        // With only one button left, that button answers type 1.
        assertEquals("javascript:window.bridge.emit(\"onPrompt\", {\"type\":1})", page.lastLoadedUrl)
    }

    @Test
    fun unknownMethod_orCallWithoutArgs_isDropped_butAMessageThatIsNoJsonFailsTheCall() {
        // The initial page address, which must still be the last one loaded after both dropped
        // calls.
        val before = page.lastLoadedUrl
        post("""{"method":"noSuchMethod","args":{}}""")
        post("""{"method":"showDialog"}""")
        assertEquals(before, page.lastLoadedUrl)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PromptDialog })

        // Non-JSON text is not caught like the dropped calls: the JSONException escapes
        // postMessage itself, so post() is not used here.
        val failed = runCatching { activity.jsBridge!!.postMessage("showDialog") }.exceptionOrNull()
        assertTrue(failed is JSONException)
    }

    @Test
    fun reAuthority_logsInAgainAtTheServer_andAnswersThePageWithTheNewToken() {
        server.put("api/v1_8_2/user/login", """{"token":"token-2"}""")
        post("""{"method":"reAuthority","args":{"emit":"onToken"}}""")
        // The login answer arrives off the main thread and is handed back on it.
        for (i in 0 until 40) {
            // Up to 40 rounds of 50 ms, about two seconds; each round checks, sleeps, then runs
            // the main looper to deliver a reply handed back to it.
            if (page.lastLoadedUrl.contains("onToken")) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("javascript:window.bridge.emit(\"onToken\", {\"token\":\"token-2\"})", page.lastLoadedUrl)
        // The call makes exactly one login request.
        assertEquals(1, server.requests("api/v1_8_2/user/login").size)
    }

    @Test
    fun verifyExpiredPlates_refreshesThePage_whenTheVerifyPageComesBackVerified() {
        post("""{"method":"verifyExpiredPlates","args":{"plateNo":"粤B12345","vin":""}}""")
        (activity.webView!!.view as android.webkit.WebView).loadUrl("about:blank")

        // The blank page makes a later refresh visible: code 1003 with RESULT_CANCELED and code
        // 1004 with RESULT_OK both leave it in place.
        shadowOf(activity).callOnActivityResult(1003, Activity.RESULT_CANCELED, null)
        shadowOf(activity).callOnActivityResult(1004, Activity.RESULT_OK, null)
        assertEquals("about:blank", page.lastLoadedUrl)

        // Only code 1003 with RESULT_OK emits refreshData with an empty object.
        shadowOf(activity).callOnActivityResult(1003, Activity.RESULT_OK, null)
        assertEquals("javascript:window.bridge.emit(\"refreshData\", {})", page.lastLoadedUrl)
    }
}
