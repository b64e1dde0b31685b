package com.dorromex.youchelai.appupdate

import android.app.Activity
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The headless fragment that asks for the install-unknown-apps setting (nothing in the tree adds
 * it; added by class): it opens the app's own page of that setting and, on return, leaves and
 * reports whether installs are allowed now.
 */
@RunWith(RobolectricTestRunner::class)
class OpenInstallPermissionFragmentTest {
    @Test
    fun opensTheAppsInstallSetting_andReportsItOnReturn() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val reported = mutableListOf<Boolean>()
        val fragment = OpenInstallPermissionFragment().apply { resultListener = { reported += it } }
        host.supportFragmentManager.beginTransaction().add(fragment, "install").commitNow()
        ShadowLooper.idleMainLooper()

        val asked = shadowOf(host).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.action)
        assertEquals("package:${host.packageName}", asked.intent.dataString)

        shadowOf(host.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), reported)
        assertTrue(host.supportFragmentManager.fragments.none { it === fragment })
    }
}
