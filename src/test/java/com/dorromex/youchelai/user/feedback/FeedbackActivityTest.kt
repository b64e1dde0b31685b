/*
 * Drives the feedback screen's submit button with and without text, then checks through the toast
 * and the server's recorded requests whether anything was sent.
 */
package com.dorromex.youchelai.user.feedback

import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 意见反馈: an empty opinion is asked for and not sent; a written one is sent and the screen closes
 * with the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : ServedTest() {
    /**
     * Reads the latest toast's text through its TextView; null when no toast was shown or when its
     * view is not a TextView.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    @Test
    fun emptyOpinion_isAskedFor_andNothingIsSent() {
        val activity = open(FeedbackActivity::class.java)

        activity.binding.btnSubmit.performClick()
        // Runs the work posted to the main thread so the toast raised by the click is in place
        // before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals("请输入您的意见", toast())
        assertTrue(server.requests("api/v1/feedback/add").isEmpty())
    }

    @Test
    fun writtenOpinion_isSent_andTheScreenCloses() {
        // The answer is given as a whole envelope with code 0, a successful answer, after which
        // the screen is expected to finish.
        server.putBody("api/v1/feedback/add", """{"code":0,"message":"提交成功","data":"提交成功"}""")
        val activity = open(FeedbackActivity::class.java)

        activity.binding.etContent.setText("开单页面希望能加个搜索")
        activity.binding.btnSubmit.performClick()
        waitFor { activity.isFinishing }

        assertEquals("开单页面希望能加个搜索", server.requests("api/v1/feedback/add").single().param("content"))
        assertTrue(activity.isFinishing)
    }
}
