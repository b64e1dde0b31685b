/*
 * Builds GuideActivity with Robolectric after logging out and checks three things: the pager has
 * three pages, ivLaunch stays hidden until the pager reaches index 2, and tapping ivLaunch starts
 * LoginActivity.
 */
package com.dorromex.youchelai.launch.guide

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.launch.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** The guide pages: the launch button shows on the last page only and, with no token, opens login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideActivityTest {

    @Test
    fun lastPage_showsTheLaunchButton_whichOpensLoginWithoutAToken() {
        AuthorityTool.logout()
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = activity.binding.vpGuide

        assertEquals(3, pager.adapter?.itemCount)
        assertEquals(View.GONE, activity.binding.ivLaunch.visibility)
        // smoothScroll false jumps straight to the last page, and idling the main looper lets the
        // page-change handling run before visibility is read.
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.binding.ivLaunch.visibility)

        activity.binding.ivLaunch.performClick()
        ShadowLooper.idleMainLooper()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The intent is looked for on the application's shadow first and then on the activity's,
        // so the test passes whichever context started it.
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
