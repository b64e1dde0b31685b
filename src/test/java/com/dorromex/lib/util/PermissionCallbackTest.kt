package com.dorromex.lib.util

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.view.ActivityHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionCallbackTest {
    private var success = 0
    private var fail = 0

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
    }

    @Test
    fun onGranted_onlyAFullGrantCountsAsSuccess() {
        val callback = PermissionCallback({ success++ }, { fail++ })

        callback.onGranted(mutableListOf("a"), false)
        assertEquals(0, success)
        assertEquals(1, fail)

        callback.onGranted(mutableListOf("a", "b"), true)
        assertEquals(1, success)
    }

    @Test
    fun onDenied_forGoodOpensTheSettingsPageWhenAnActivityIsOpen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ActivityHelper.addActivity(activity)

        PermissionCallback({ success++ }, { fail++ }).onDenied(mutableListOf(android.Manifest.permission.CAMERA), true)
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.action)
        // The fail block waits for the settings page instead of running now.
        assertEquals(0, fail)
    }

    @Test
    fun onDenied_withoutAnActivityOrForNowGoesToTheFailBlock() {
        val callback = PermissionCallback({ success++ }, { fail++ })

        callback.onDenied(mutableListOf("a"), true)
        callback.onDenied(mutableListOf("a"), false)

        assertEquals(2, fail)
        assertFalse(success > 0)
        assertTrue(ActivityStack.activities.isEmpty())
    }
}
