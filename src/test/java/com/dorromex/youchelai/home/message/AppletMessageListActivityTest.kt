/*
 * Opens the applet message list with message_type 1 and serves one message plus an unsent block.
 * It checks the rows, the tip built from the unsent count, and the type sent as a request
 * parameter.
 */
package com.dorromex.youchelai.home.message

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The applet message list shows the served messages; on the published list, scheduled messages
 * waiting to go out are announced above it.
 */
@RunWith(RobolectricTestRunner::class)
class AppletMessageListActivityTest : ServedTest() {
    /**
     * Shadows ServedTest's open with a version that takes a message type. The inner call passes a
     * class and an intent, so it reaches the inherited one.
     */
    private fun open(type: Int): AppletMessageListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppletMessageListActivity::class.java)
            .putExtra("message_type", type)
        return open(AppletMessageListActivity::class.java, intent)
    }

    @Test
    fun published_showsTheMessages_andAnnouncesTheScheduledOnes() {
        server.put(
            "api/v1/applet/message",
            """{"list":[{"id":1,"push_topic":"新店开业","push_content":"全场八折","push_time":1700000000}],
               "page":1,"total_page":1,"push_team":"门店","unsent":{"num":2,"push_time":1800000000}}"""
        )
        val activity = open(1)
        waitFor { activity.adapter.data.isNotEmpty() && activity.viewModel.messageTip.value != null }

        assertEquals(listOf("新店开业"), activity.adapter.data.map { it.pushTopic })
        // The unsent num of 2 becomes the tip's leading number.
        assertEquals("2条定时消息待发布", activity.viewModel.messageTip.value)
        // The intent's type 1 must reach the request as the string "1".
        assertEquals("1", server.requests("api/v1/applet/message").first().param("type"))
    }
}
