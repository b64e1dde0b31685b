/*
 * Shows LoginDialog in a bare TestHostActivity and checks that a phone saved through AccountCache
 * is prefilled as 3-4-4 groups, with ivClear visible. setUp hands the application context to
 * AppUtil, Utils and CacheTool before the dialog reads them. tearDown clears
 * ActivityStack.activities, so the host activities built here do not carry over into later tests.
 */
package com.dorromex.youchelai.launch.login

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.launch.tool.AccountCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The login dialog opens with the last phone number, grouped 3-4-4, and its clear icon shown. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppUtil.context = app
        Utils.init(app)
        CacheTool.initCache(app)
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
    }

    @Test
    fun opensWithTheSavedPhone_grouped_andTheClearIcon() {
        AccountCache.savePhone("13800138000")
        val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

        LoginDialog().showDialog(host.supportFragmentManager)
        // Idling runs the pending fragment transaction, so the dialog and its binding exist before
        // they are read.
        ShadowLooper.idleMainLooper()

        val dialog = host.shown<LoginDialog>()
        assertEquals("138 0013 8000", dialog.binding.etPhone.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.ivClear.visibility)
    }
}
