/*
 * Opens the quality-opinion screen for order O5 against a stub that serves two phrases, then walks
 * one test through refusal, picking a phrase and sending. Lists are laid out by hand before their
 * view holders are read. The final send is started through the view model with the remarks
 * adapter's data.
 */
package com.dorromex.youchelai.order.quality

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.order.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stub.server.ServerStandIn
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An order's quality-inspection opinion: the served phrases are offered, a picked phrase becomes
 * the remark, an empty remark is refused, and the remarks are sent for the order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QualityOpinionActivityTest : ServedTest() {
    /**
     * Under Robolectric a RecyclerView creates no view holders until it is measured and laid out.
     * A width of exactly 1080 and a height of up to 4000 leave room for the few rows here, so
     * findViewHolderForAdapterPosition finds them.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun pickedPhrase_isSentAsTheRemark() {
        server.put("api/v1/order/qualityPhrases", """["漆面划痕","轮胎磨损"]""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), QualityOpinionActivity::class.java).putExtra("order_id", "O5")
        val screen = open(QualityOpinionActivity::class.java, intent)
        val phrases = screen.findViewById<RecyclerView>(R.id.recyclerAdjective)
        waitFor { phrases.adapter!!.itemCount == 2 }

        // Confirming before any remark is typed or picked is expected to be refused, with the
        // message held in the view model's toastEvent.
        screen.findViewById<android.view.View>(R.id.btnConfirmQuality).performClick()
        // The condition never holds, so waitFor spends its five attempts and lets pending work run
        // before the message is read.
        waitFor(attempts = 5) { false }
        assertEquals("请输入质检意见", screen.viewModel.toastEvent.value.toString())

        layOut(phrases)
        // Position 1 is the second served phrase, 轮胎磨损, which is expected to fill the first remark
        // row.
        phrases.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor(attempts = 5) { false }
        val remarks = screen.findViewById<RecyclerView>(R.id.rvQuality)
        layOut(remarks)
        assertEquals("轮胎磨损", remarks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.etOpinion).text.toString())

        // The send is started through loadOpinions with a copy of the adapter's remarks rather
        // than through the confirm button.
        screen.viewModel.loadOpinions(ArrayList((remarks.adapter as OpinionContentAdapter).data))
        waitFor { server.requests("api/v1/order/qualityOpinion").isNotEmpty() }
        val body = server.requests("api/v1/order/qualityOpinion").single().body
        // The order id comes from the intent's order_id extra. The body also serves as the failure
        // message.
        assertTrue(body, body.contains("\"order_id\":\"O5\"") && body.contains("轮胎磨损"))
    }

    companion object {
        /** The app's Application reads the API address once: the stand-in is up before it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
