package com.dorromex.youchelai.apshare

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.social.share.AlipayShareHandlerActivity
import com.dorromex.lib.social.share.SocialShare
import com.dorromex.youchelai.application.Application
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/**
 * The app's part of Alipay's share callback: the entry Alipay starts by name
 * (`<package>.apshare.ShareEntryActivity`) is declared, open to Alipay, and hands what it gets to
 * lib's handler; the stand-in SDK recognises no answer, so a waiting share is told nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareEntryActivityTest {
    @After
    fun clear() {
        SocialShare.shareCallback = null
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }

    @Test
    fun theEntry_isWhereAlipayCalls_andAnIntentItDoesNotRecogniseReportsNothing() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val named = Intent().setClassName(app.packageName, "${app.packageName}.apshare.ShareEntryActivity")
        val info = app.packageManager.resolveActivity(named, 0)!!.activityInfo
        assertEquals(ShareEntryActivity::class.java.name, info.name)
        assertTrue(info.exported)
        assertTrue(AlipayShareHandlerActivity::class.java.isAssignableFrom(ShareEntryActivity::class.java))

        var told = 0
        val waiting = object : ResultCallback {
            override fun onSuccess() { told++ }
            override fun onFailure() { told++ }
        }
        SocialShare.shareCallback = waiting
        Robolectric.buildActivity(ShareEntryActivity::class.java, Intent(app, ShareEntryActivity::class.java)).setup()
        assertEquals(0, told)
        assertSame(waiting, SocialShare.shareCallback)
    }
}
