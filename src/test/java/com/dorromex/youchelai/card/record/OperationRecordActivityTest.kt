/*
 * Starts OperationRecordActivity the way the card detail does, through CardRouter.recordPage. It
 * checks the title shown for card D002 and that the first tab lists the records the server gives.
 * The route only starts an intent on the application context. The test takes that intent from the
 * shadow and opens the screen with it, so the extras are exactly the ones the route builds.
 */
package com.dorromex.youchelai.card.record

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.route.CardRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 操作记录 of a stored-value card (the card detail's balance and record entries,
 * CardRouter.recordPage): the title of its type, and its first tab listing the card's records the
 * server gives.
 */
@RunWith(RobolectricTestRunner::class)
class OperationRecordActivityTest : ServedTest() {
    @Test
    fun showsTheTitleOfTheCardTypeAndTheCardsRecords() {
        server.put(
            "api/v1/card/records",
            """{"page":1,"total_page":1,"list":[
              {"consume_type":3,"shop_id":20,"shop_name":"一号店","order_sn":"SN1","service":[{"service_name":"洗车","num":1}]},
              {"consume_type":3,"shop_id":30,"shop_name":"二号店","order_sn":"SN2","service":[{"service_name":"保养","num":2}]}]}"""
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Starting from the application context queues the intent on the app's shadow, where the
        // next line picks it up.
        CardRouter.recordPage("D002", 2, 0).navigate(app)
        val screen = open(OperationRecordActivity::class.java, shadowOf(app).nextStartedActivity)

        // The title 余额明细 is the one the screen shows for this route's card.
        assertEquals("余额明细", screen.findViewById<TextView>(R.id.titleView).text.toString())
        layOut(screen.window.decorView, 1920)
        // Layout is redone on every poll: the list may not be in the hierarchy yet (findViewById
        // returns null), or it may not have laid out its rows.
        waitFor {
            layOut(screen.window.decorView, 1920)
            (screen.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2
        }
        assertEquals("D002", server.requests("api/v1/card/records").first().param("card_no"))
        val list = screen.window.decorView.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list, 1920)
        // Only checks that both shop names appear somewhere in the list's texts, not their order.
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("一号店", "二号店")))
    }
}
