/*
 * Runs SplashActivity under the real Application as on a first start. setUp returns the consent to
 * its not-agreed state and clears the token. Each test drains the main looper so the consent
 * dialog is attached, clicks one of its buttons, and checks where control went. The agree path
 * reads the next started intent. The decline path runs its click inside catchExit, which turns
 * System.exit into a thrown ExitCalled so the test JVM survives and the exit status can be
 * compared.
 */
package com.dorromex.youchelai.launch.splash

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.launch.R
import com.dorromex.youchelai.launch.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.security.Permission

/**
 * The first start: the splash shows the consent dialog; agreeing records the consent and opens the
 * login screen (no token yet), declining closes the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        // Passing true leaves isPrivacyNotAgreed() true, as the decline test confirms afterwards,
        // so every test starts with the consent dialog. logout clears any token so that agreeing
        // leads to login rather than home.
        UserManager.updatePrivacyState(true)
        AuthorityTool.logout()
    }

    /** The consent stays in the process-wide cache: later tests' app starts would start X5. */
    @After
    fun tearDown() {
        UserManager.updatePrivacyState(true)
    }

    private fun consentDialog(activity: SplashActivity): PermissionDialog {
        // The dialog is added by a transaction posted to the main looper. Draining it first makes
        // the lookup see the fragment, and single() fails on zero or several dialogs.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<PermissionDialog>().single()
    }

    @Test
    fun firstStart_agree_recordsConsent_andOpensLogin() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = consentDialog(activity)

        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(UserManager.isPrivacyNotAgreed())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The next started intent can be recorded on the application's shadow or the activity's,
        // depending on which context started it, so both are checked, the application first.
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStart_decline_closesTheApp_withoutConsent() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = consentDialog(activity)

        // Declining ends the process (System.exit): caught here so the test JVM lives on.
        val exit = catchExit { dialog.requireView().findViewById<View>(R.id.btnNegative).performClick() }

        // 0 is the status the decline path passes to System.exit.
        assertEquals(0, exit)
        assertTrue(activity.isFinishing)
        assertTrue(UserManager.isPrivacyNotAgreed())
    }

    /**
     * Extends SecurityException because that is what checkExit may throw; the exception carries
     * the status up through performClick to catchExit.
     */
    private class ExitCalled(val status: Int) : SecurityException()

    @Suppress("DEPRECATION", "removal")
    private fun catchExit(block: () -> Unit): Int? {
        val previous = System.getSecurityManager()
        /**
         * checkExit throws for any status. Both checkPermission overrides allow everything, so the
         * installed manager stops only exits and not the other checks the click triggers.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw ExitCalled(status)
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
        })
        /**
         * Returns null when the block finishes without calling System.exit, so the caller's
         * assertEquals(0, exit) also fails when no exit happened.
         */
        return try {
            block()
            null
        } catch (e: ExitCalled) {
            e.status
        } finally {
            // Restored in finally so that a failing block does not leave the exit-blocking manager
            // installed for later tests.
            System.setSecurityManager(previous)
        }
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
