/*
 * Opens the refund screen through the route that CardRouter.buildRevokeRoute builds for card P010
 * and order SN5, as recorded by Robolectric. It then confirms twice: first with nothing chosen,
 * which only shows a toast, then after choosing uses, which sends api/v1/card/refundNum. The body
 * is read back to check the card, the order and the services sent.
 */
package com.dorromex.youchelai.card.detail

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.card.route.CardRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * 退还套餐次数 of one order of a package card (the order picked in the card detail's refund
 * picker, CardRouter.buildRevokeRoute): nothing chosen is refused; the uses chosen (never more than
 * the order used) are given back for the card and order.
 */
@RunWith(RobolectricTestRunner::class)
class RevokeNumTimesActivityTest : ServedTest() {
    @Test
    fun refusesNothingChosen_thenGivesBackTheUsesChosen() {
        // The order used 精洗 twice and 打蜡 once; these are the most uses that can be given back for
        // each service.
        val record = CardRecordEntity(
            orderSn = "SN5", shopName = "一号店", canRefund = 1,
            canRefundService = arrayListOf(
                CardRecordEntity.ServiceEntity(name = "精洗", num = 2),
                CardRecordEntity.ServiceEntity(name = "打蜡", num = 1)
            )
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        CardRouter.buildRevokeRoute(CardEntity(no = "P010", type = 1), record).navigate(app)
        val screen = open(RevokeNumTimesActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals("一号店", screen.findViewById<TextView>(R.id.tvStoreName).text.toString())

        screen.findViewById<TextView>(R.id.btnConfirmRefund).performClick()
        // The refusal toast is checked right after the tap, with no wait.
        assertEquals("未选择退还次数，请选择", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())

        val list = screen.findViewById<RecyclerView>(R.id.serviceNumRecycler)
        layOut(list, 1920)
        assertEquals(listOf("精洗", "打蜡"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // Three taps on 精洗's plus stop at its 2 uses, and 打蜡 stays at 0.
        repeat(3) { list.getChildAt(0).findViewById<TextView>(R.id.btnPlus).performClick() }
        // Puts a second between the two confirm taps so the later one is not taken as a repeat of
        // the refused one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.findViewById<TextView>(R.id.btnConfirmRefund).performClick()
        waitFor { server.requests("api/v1/card/refundNum").isNotEmpty() }

        val body = JSONObject(server.requests("api/v1/card/refundNum").first().body)
        assertEquals("P010" to "SN5", body.getString("card_no") to body.getString("order_sn"))
        val sent = body.getJSONArray("services")
        // Only 精洗, which has a count chosen, is sent; 打蜡 at 0 is left out.
        assertEquals(1, sent.length())
        assertEquals("精洗" to 2, sent.getJSONObject(0).getString("service_name") to sent.getJSONObject(0).getInt("num"))
    }
}
