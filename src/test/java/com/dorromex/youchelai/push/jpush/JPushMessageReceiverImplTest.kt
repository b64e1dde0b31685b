/*
 * Tests JPushMessageReceiverImpl directly. An observer on PushEvent.notifyArrivedEvent is added
 * before each test and removed after it, and notifications are built with JSON extras. The
 * receiver is called with the application context, first while logged out and then with a token
 * set. After the main looper idles, heard holds, in order, what reached the listeners, with
 * currentOperation 1 for arrived and 2 for opened.
 */
package com.dorromex.youchelai.push.jpush

import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.NotificationMessage
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.entity.PushEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.push.event.PushEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The push receiver hands each notification of a logged-in user to the push listeners, marked as
 * arrived (1) or opened (2); without a login the notification is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JPushMessageReceiverImplTest {
    private val heard = arrayListOf<PushEntity>()
    private val observer = Observer<PushEntity> { heard.add(it) }

    @Before
    fun setUp() {
        PushEvent.notifyArrivedEvent.observeForever(observer)
    }

    @After
    fun tearDown() {
        PushEvent.notifyArrivedEvent.removeObserver(observer)
        AuthorityTool.logout()
    }

    /**
     * Builds a notification whose extras hold type, title, content, a date in seconds, and an
     * extra field that is itself a JSON string with escaped quotes.
     */
    private fun notification(content: String) = NotificationMessage().apply {
        // An hour old, so no banner or sound is due.
        val date = System.currentTimeMillis() / 1000 - 3600
        notificationExtras = """{"type":1003,"title":"任务","content":"$content","date":$date,"extra":"{\"id\":7}"}"""
    }

    @Test
    fun loggedIn_arrivedAndOpenedReachTheListeners_loggedOut_dropped() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val receiver = JPushMessageReceiverImpl()

        // No token is set yet, so this notification is expected to be dropped.
        receiver.onNotifyMessageArrived(context, notification("未登录"))
        AuthorityTool.setToken("tk-7")
        receiver.onNotifyMessageArrived(context, notification("新任务"))
        receiver.onNotifyMessageOpened(context, notification("打开任务"))
        ShadowLooper.idleMainLooper()

        // Only the two calls made after login are heard, in call order; the content field tells
        // them apart.
        assertEquals(listOf("新任务" to 1, "打开任务" to 2), heard.map { it.content to it.currentOperation })
        assertEquals(1003, heard.first().type)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
