package com.dorromex.youchelai.wxapi

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.social.WeChatHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's part of WeChat's callbacks: WeChat starts `<package>.wxapi.WXEntryActivity` (login and
 * share results) and `.WXPayEntryActivity` (pay results) by name; both are declared there, open to
 * WeChat, and are lib's handler, which reads the answer. The test stops before the SDK: its classes
 * do not load on this JVM (VerifyError: no stack map frames), so the entries are not started.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatEntriesTest {
    private fun assertEntry(entry: Class<out Activity>) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val named = Intent().setClassName(app.packageName, "${app.packageName}.wxapi.${entry.simpleName}")
        val info = app.packageManager.resolveActivity(named, 0)!!.activityInfo
        assertEquals(entry.name, info.name)
        assertTrue(info.exported)
        assertTrue(WeChatHandlerActivity::class.java.isAssignableFrom(entry))
    }

    @Test
    fun theLoginAndShareEntry_isWhereWeChatCalls() = assertEntry(WXEntryActivity::class.java)

    @Test
    fun thePayEntry_isWhereWeChatPayCalls() = assertEntry(WXPayEntryActivity::class.java)
}
