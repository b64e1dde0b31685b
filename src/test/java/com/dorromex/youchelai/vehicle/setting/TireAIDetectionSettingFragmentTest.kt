package com.dorromex.youchelai.vehicle.setting

import android.view.View
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.vehicle.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * 轮胎AI检测's settings tab (no caller: by class): its 权限管理 row asks the account provider, which
 * has no page for an app's rights, so nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
class TireAIDetectionSettingFragmentTest : ServedTest() {
    @Test
    fun thePermissionRowOpensNothingWithoutAPermissionPage() {
        val host = open(TestHostActivity::class.java)
        val page = TireAIDetectionSettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val row = page.requireView().findViewById<View>(R.id.flPermissionManagement)
        assertTrue(row.isShown)
        row.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
