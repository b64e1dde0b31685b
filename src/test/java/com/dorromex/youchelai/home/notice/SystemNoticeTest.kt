package com.dorromex.youchelai.home.notice

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.dorromex.lib.route.ActivityStack
import com.dorromex.lib.util.AppUtil
import com.dorromex.youchelai.common.tool.CacheTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * System notices: the list shows what the server sends; the detail shows the notice it is given
 * and marks an unread one read on the server (a read one costs no request).
 */
@RunWith(RobolectricTestRunner::class)
class SystemNoticeTest {
    private val server = ServerStandIn.shared()

    @Before
    fun setUp() {
        AppUtil.context = ApplicationProvider.getApplicationContext()
        Utils.init(ApplicationProvider.getApplicationContext())
        CacheTool.initCache(ApplicationProvider.getApplicationContext())
        HttpTool.initNetwork()
    }

    @After
    fun tearDown() {
        ActivityStack.activities.clear()
        server.reset()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun list_opens_andShowsTheServedNotices() {
        server.put(
            "api/v1/home/notice",
            """{"list":[{"id":1,"title":"系统升级","body":"<p>今晚升级</p>","is_read":0,"time":1700000000000},
               {"id":2,"title":"新功能上线","body":"欢迎使用","is_read":1,"time":1700000000000}],"page":1,"total_page":1}"""
        )
        val activity = Robolectric.buildActivity(SystemNoticeListActivity::class.java).setup().get()
        waitFor { activity.adapter.data.size == 2 }

        assertEquals(listOf("系统升级", "新功能上线"), activity.adapter.data.map { it.title })
    }

    private fun openDetail(notice: SystemNoticeEntity): SystemNoticeDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SystemNoticeDetailActivity::class.java)
            .putExtra("notice", notice)
        return Robolectric.buildActivity(SystemNoticeDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun detail_unread_showsIt_andMarksItRead() {
        val activity = openDetail(SystemNoticeEntity(id = 7, content = "<p>内容</p>", title = "停机维护", isRead = 0))
        waitFor { server.requests("api/v1/home/notice/read").isNotEmpty() }

        assertEquals("停机维护", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("7", server.requests("api/v1/home/notice/read").single().param("id"))
    }

    @Test
    fun detail_alreadyRead_sendsNoRequest() {
        openDetail(SystemNoticeEntity(id = 8, content = "", title = "已读公告", isRead = 1))
        ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        assertEquals(0, server.requests("api/v1/home/notice/read").size)
    }
}
