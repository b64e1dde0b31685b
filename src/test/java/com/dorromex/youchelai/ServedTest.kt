package com.dorromex.youchelai

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * What the tests that talk to the server stand-in share: the context, cache and network set up
 * before each test (before the test's own set-up), and after it (after the test's own tear-down)
 * the screens it opened destroyed, the activity stack emptied and the stand-in reset.
 */
abstract class ServedTest {
    protected val server: ServerStandIn = ServerStandIn.shared()

    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUpServed() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        HttpTool.initNetwork()
    }

    @After
    fun tearDownServed() {
        // Destroying the screens ends their timers and polls, which would otherwise reach later tests' server.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        ActivityStack.activities.clear()
        // A user a test logs in would make later tests' pages go to the background on back, not close.
        UserManager.saveUser(null)
        server.reset()
    }

    /** Builds and shows the screen [type] (started by [intent] when given); it is destroyed after the test. */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /** Runs the main thread's tasks until [condition] holds, the server's answers arriving off it. */
    /** Goes [navigation]'s route and opens what it starts. */
    protected fun <T : Activity> openRoute(navigation: RouteNavigation, type: Class<T>): T {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        navigation.navigateContext(app)
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }

    protected fun waitFor(attempts: Int = 200, condition: () -> Boolean) {
        repeat(attempts) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** Measures and lays out [view] 1080 wide and [height] high (at most, unless [exactHeight]). */
    protected fun layOut(view: View, height: Int, exactHeight: Boolean = true) {
        val mode = if (exactHeight) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, mode))
        view.layout(0, 0, 1080, height)
    }

    /** The non-empty texts shown under [view], in layout order. */
    protected fun texts(view: View): List<String> {
        val out = arrayListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
