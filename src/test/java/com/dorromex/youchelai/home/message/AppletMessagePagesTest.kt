/*
 * Follows a message from the list to its detail and on to the edit page, then tests the edit page
 * on its own. Each hop is checked by reading the intent the app started and opening it by hand.
 * The first test checks what the detail shows and what it passes on. The second picks recipients
 * in ChooseRecipientDialog and publishes, expecting a PUT that keeps the message id.
 */
package com.dorromex.youchelai.home.message

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.youchelai.home.route.RouteNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * 小程序消息: a row of the list opens its detail (the served message, its recipients and time), whose
 * 编辑 opens the edit page, filled with the message; there the recipients are picked
 * (ChooseRecipientDialog) and the message is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppletMessagePagesTest : ServedTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() {
            ServerStandIn.shared()
        }
    }

    /**
     * A getter, so each use asks for the current application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun listRow_opensTheDetail_whichShowsTheServedMessage_andEditOpensTheEditPage() {
        // The list's push_team, 一号店, is what the detail later shows and hands on to the edit page.
        server.put(
            "api/v1/applet/message",
            """{"list":[{"id":8,"push_topic":"新店开业","push_content":"全场八折","push_time":1700000000}],"page":1,"total_page":1,"push_team":"一号店"}"""
        )
        server.put(
            "api/v1/applet/message/detail",
            """{"id":8,"success":1,"recipient":[3,5],"push_topic":"新店开业","push_content":"全场八折","push_time":1700000000}"""
        )
        val list = open(AppletMessageListActivity::class.java, Intent(app, AppletMessageListActivity::class.java).putExtra("message_type", 1))
        waitFor { list.adapter.data.isNotEmpty() }
        val rows = list.mBinding.recyclerView
        // Lays out the rows so that row 0 exists as a child to click.
        layOut(rows, 1920)
        rows.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val toDetail = shadowOf(app).nextStartedActivity
        assertEquals(AppletMessageDetailActivity::class.java.name, toDetail?.component?.className)

        val detail = open(AppletMessageDetailActivity::class.java, toDetail)
        val shown = { texts(detail.mBinding.root) }
        // Recipients [3, 5] are expected to read 会员用户、储值卡用户, in that order.
        waitFor { shown().contains("接收人：会员用户、储值卡用户") }
        // The clicked row's id, 8, must be the detail request's id parameter.
        assertEquals("8", server.requests("api/v1/applet/message/detail").last().param("id"))
        assertTrue(shown().toString(), shown().containsAll(listOf("一号店", "新店开业", "全场八折", "接收人：会员用户、储值卡用户")))
        // The served message must not be presented as scheduled: its time text must not start with
        // 将于.
        assertTrue(detail.mViewModel.timeText.get(), !detail.mViewModel.timeText.get()!!.startsWith("将于"))

        detail.mBinding.btnEdit.performClick()
        ShadowLooper.idleMainLooper()
        val toEdit = shadowOf(app).nextStartedActivity
        assertEquals(AppletMessageEditActivity::class.java.name, toEdit?.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(8, toEdit?.getParcelableExtra<AppletMessageDetailEntity>("message_detail")?.id)
        assertEquals("一号店", toEdit?.getStringExtra("push_team"))
    }

    @Test
    fun editPage_picksTheRecipients_andSavesTheMessage() {
        val message = AppletMessageDetailEntity(id = 8, success = 1, isCron = 1, recipient = arrayListOf(1), pushTopic = "新店开业", pushTime = 1700000000)
        // Handed in through the route with recipient [1]. No content is set, so the test types it
        // later, before publishing.
        val edit = openRoute(RouteNavigator.toAppletMessageEdit(message, "一号店"), AppletMessageEditActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertEquals("新店开业", edit.mBinding.etPushTitle.text.toString())
        edit.mBinding.flRecipient.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = edit.supportFragmentManager.fragments.filterIsInstance<ChooseRecipientDialog>().single()
        val choices = dialog.mBinding.recyclerView
        // A height of 1500 is enough for row 2 to be laid out as a child.
        layOut(choices, 1500)
        // 全部用户 was chosen; choosing 会员用户 drops it.
        choices.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        dialog.mBinding.btnPositive.performClick()
        ShadowLooper.idleMainLooper()
        // The recipient text updates after the dialog closes, so the test waits for it.
        waitFor { edit.mBinding.tvRecipient.text.toString() == "会员用户" }
        assertEquals("会员用户", edit.mBinding.tvRecipient.text.toString())

        edit.mBinding.etPushContent.setText("周末洗车半价")
        edit.mBinding.btnPublish.performClick()
        waitFor { server.requests("api/v1/applet/message").isNotEmpty() && edit.isFinishing }
        val saved = server.requests("api/v1/applet/message").single()
        // A PUT carrying id 8 means the existing message is updated. Recipient [3] matches the
        // detail's reading of 3 as 会员用户.
        assertEquals("PUT", saved.method)
        assertTrue(saved.body, saved.body.contains("\"id\":8") && saved.body.contains("\"recipient\":[3]") && saved.body.contains("\"push_content\":\"周末洗车半价\""))
        assertTrue(edit.isFinishing)
    }
}
