/*
 * Starts SplashActivity with a token already stored and the consent not yet given. The consent
 * dialog still appears, and agreeing must lead to HomeActivity. setUp stores the token and resets
 * the consent, and tearDown logs out. The target activity is reached through the IHomeService
 * provider, so the test first checks that ServiceLocator returns one; after clicking agree, it
 * reads the next started intent from either shadow.
 */
package com.dorromex.youchelai.launch.splash

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.home.HomeActivity
import com.dorromex.youchelai.home.provider.IHomeService
import com.dorromex.youchelai.launch.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * A start with a token already stored: after the consent the splash goes straight to the home
 * screen (found through the home provider the route tables register), not to login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredTokenStartTest {

    @Before
    fun setUp() {
        UserManager.updatePrivacyState(true)
        // The token value only has to be present; with it stored, agreeing picks home over login.
        AuthorityTool.setToken("tk-stored")
    }

    @After
    fun tearDown() {
        // Logged out afterwards so that a later test in the same process does not start with this
        // token.
        AuthorityTool.logout()
    }

    @Test
    fun storedToken_opensHome() {
        // Fails here, with a clear cause, if the route tables did not register the home provider,
        // instead of failing later with a null or wrong next activity.
        assertNotNull(ServiceLocator.getService(IHomeService::class.java))
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single()

        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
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
