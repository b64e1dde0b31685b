/*
 * Navigates to the merge page through CardRouter.mergeCard from the application context, with a
 * phone number and card P2, then opens the recorded intent. The mergeable endpoint answers with a
 * bare array, P1 before P2. The page must show P2 first and a count summary of 2, and must refuse
 * to go on when only one card is picked.
 */
package com.dorromex.youchelai.card.choose

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.route.CardRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * 合并卡 (the card detail's menu, CardRouter.mergeCard): the customer's package cards the server
 * gives, the card the page was opened for first; fewer than two cards picked are refused.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseMergeableCardActivityTest : ServedTest() {
    @Test
    fun listsTheCustomersCardsOwnCardFirst_andRefusesFewerThanTwo() {
        server.put(
            "api/v1/card/mergeable",
            """[{"card_no":"P1","type":1,"title":"洗车套餐"},{"card_no":"P2","type":1,"title":"保养套餐"}]"""
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        CardRouter.mergeCard("13800000000", "P2").navigate(app)
        val screen = open(ChooseMergeableCardActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvCard)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }

        // The phone given to the route is sent as the query parameter.
        assertEquals("13800000000", server.requests("api/v1/card/mergeable").first().param("phone"))
        assertEquals("共2张，选择需合并的套餐卡", screen.findViewById<TextView>(R.id.tvSummary).text.toString())
        layOut(list, 1920)
        // The server gives P1 then P2, and the page moves P2, the card it was opened for, to the
        // top.
        assertEquals(listOf("保养套餐", "洗车套餐"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() })

        // One card picked, below the minimum of two, so next must show the refusal toast.
        list.getChildAt(0).performClick()
        screen.findViewById<TextView>(R.id.btnNext).performClick()
        assertEquals("请至少选择两张卡进行合并", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }
}
