/*
 * Builds AboutVersionActivity with Robolectric, clicks its version row and checks how the served
 * version answer is presented. Unlike the ServedTest subclasses, this class takes the shared
 * server directly, resets it after each test and polls with its own waitFor. One test serves a
 * code without an update and expects its message as a toast after a single version request. The
 * other serves an update payload and expects the update prompt to show its version and
 * description.
 */
package com.dorromex.youchelai.user.about

import android.widget.TextView
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.appupdate.AppUpdatePromptDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ServerStandIn

/**
 * 版本和关于: 检查更新 asks the version check (the stand-in's version path) through the app update
 * service; an answer without a newer version is told, a newer one is offered in the update prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutVersionActivityTest {
    private val server = ServerStandIn.shared()

    @After
    fun tearDown() {
        // The server is shared between tests, so it is reset before the next test puts its own
        // answer.
        server.reset()
    }

    /**
     * Idles the main looper and checks the condition up to 200 times with a 50 ms pause between
     * checks. It gives up after about 10 seconds and returns without failing, leaving the
     * assertions after it to report a miss.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * Null when no toast was shown or when the toast's view is not a TextView.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun noNewerVersion_isTold() {
        // Code 30001 with a message expects that message to appear as a toast.
        server.putBody("version", """{"code":30001,"message":"当前已是最新版本"}""")
        val controller = Robolectric.buildActivity(AboutVersionActivity::class.java).setup()

        controller.get().binding.flVersion.performClick()
        waitFor { toast() == "当前已是最新版本" }

        assertEquals("当前已是最新版本", toast())
        // One click must cause exactly one version request.
        assertEquals(1, server.requests("version").size)
        // Tears the activity down through its lifecycle.
        controller.pause().stop().destroy()
    }

    @Test
    fun newerVersion_isOfferedInTheUpdatePrompt() {
        server.putBody(
            "version",
            """{"code":30000,"data":{"is_update":1,"is_force":0,"version":"3.3.0","desc":"1. 新增结算账户\n2. 修复已知问题","path":"http://127.0.0.1/app.apk","md5":"abc","size":1024}}"""
        )
        val controller = Robolectric.buildActivity(AboutVersionActivity::class.java).setup()
        val activity = controller.get()

        activity.binding.flVersion.performClick()
        val prompt = { activity.supportFragmentManager.fragments.filterIsInstance<AppUpdatePromptDialog>().firstOrNull() }
        // The prompt counts as shown only once its view exists, not as soon as the fragment is
        // added.
        waitFor { prompt()?.view != null }

        val shown = prompt()!!
        // The served 3.3.0 is shown with a V prefix.
        assertEquals("V3.3.0", shown.binding.tvVersion.text.toString())
        assertTrue(shown.binding.tvDesc.text.toString().startsWith("1. 新增结算账户"))
        controller.pause().stop().destroy()
    }
}
