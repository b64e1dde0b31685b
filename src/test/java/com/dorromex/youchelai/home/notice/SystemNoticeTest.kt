/*
 * Drives the notice list and detail activities against served responses and checks what they show
 * and what they request. The list test serves two notices at api/v1/home/notice and reads the
 * adapter. The detail tests build the activity from a SystemNoticeEntity extra and inspect the
 * requests recorded for api/v1/home/notice/read.
 */
package com.dorromex.youchelai.home.notice

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * System notices: the list shows what the server sends; the detail shows the notice it is given
 * and marks an unread one read on the server (a read one costs no request).
 */
@RunWith(RobolectricTestRunner::class)
class SystemNoticeTest : ServedTest() {
    @Test
    fun list_opens_andShowsTheServedNotices() {
        // One page (page 1 of total_page 1) holding notice 1 unread and notice 2 read, so the list
        // should end with exactly these two rows in the served order.
        server.put(
            "api/v1/home/notice",
            """{"list":[{"id":1,"title":"系统升级","body":"<p>今晚升级</p>","is_read":0,"time":1700000000000},
               {"id":2,"title":"新功能上线","body":"欢迎使用","is_read":1,"time":1700000000000}],"page":1,"total_page":1}"""
        )
        val activity = open(SystemNoticeListActivity::class.java)
        // Loading is asynchronous, so the assertion waits until the adapter holds both rows
        // instead of checking right after open.
        waitFor { activity.adapter.data.size == 2 }

        assertEquals(listOf("系统升级", "新功能上线"), activity.adapter.data.map { it.title })
    }

    private fun openDetail(notice: SystemNoticeEntity): SystemNoticeDetailActivity {
        // The entity goes under the "notice" key, the same key the home route puts it under for
        // this screen.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SystemNoticeDetailActivity::class.java)
            .putExtra("notice", notice)
        return open(SystemNoticeDetailActivity::class.java, intent)
    }

    @Test
    fun detail_unread_showsIt_andMarksItRead() {
        val activity = openDetail(SystemNoticeEntity(id = 7, content = "<p>内容</p>", title = "停机维护", isRead = 0))
        waitFor { server.requests("api/v1/home/notice/read").isNotEmpty() }

        assertEquals("停机维护", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // single() also fails if the mark-read request was sent more than once; the id travels as
        // a string parameter, so 7 is compared as "7".
        assertEquals("7", server.requests("api/v1/home/notice/read").single().param("id"))
    }

    @Test
    fun detail_alreadyRead_sendsNoRequest() {
        openDetail(SystemNoticeEntity(id = 8, content = "", title = "已读公告", isRead = 1))
        // A read notice produces nothing to wait for, so the test flushes the main looper, sleeps
        // 200 ms for any background call, and flushes again before asserting that no read request
        // arrived.
        ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        assertEquals(0, server.requests("api/v1/home/notice/read").size)
    }
}
