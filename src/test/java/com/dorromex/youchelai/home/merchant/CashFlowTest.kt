/*
 * Covers two separate screens against served replies. The list renders the trades and the arrival
 * total. The detail asks for the trade number it was handed and maps the trade's fields to
 * labelled rows.
 */
package com.dorromex.youchelai.home.merchant

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cash flow: the list shows the served flow with its totals; the detail of a trade shows its
 * arrival and the rows of its payment.
 */
@RunWith(RobolectricTestRunner::class)
class CashFlowTest : ServedTest() {
    @Test
    fun list_opens_andShowsTheServedFlow() {
        server.put(
            "api/v1/cashFlow/list",
            """{"list":[{"trade_no":"T1","trade_type":1,"pay_amount":10000,"yee_fee":60,"platform_fee":40,"shop_name":"一店"}],
               "page":1,"total_page":1,"total":1,"arrival_amount":9900}"""
        )
        val activity = open(CashFlowListActivity::class.java)
        waitFor { activity.adapter.data.isNotEmpty() }

        assertEquals(listOf("T1"), activity.adapter.data.map { it.tradeNo })
        // arrival_amount 9900 is expected to show as "99", a hundredth of the served number with
        // no decimals.
        assertEquals("99", activity.viewModel.arrivalAmount.get())
    }

    @Test
    fun detail_opens_andShowsTheTrade() {
        server.put(
            "api/v1/cashFlow/detail",
            """{"trade_no":"T7","trade_type":4,"shop_name":"一店","pay_type":1,"pay_amount":5000,"arrival_amount":4950,
               "score_order":{"order_sn":"S9","no":"N9"}}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), CashFlowDetailActivity::class.java)
            .putExtra("trade_no", "T7")
        val activity = open(CashFlowDetailActivity::class.java, intent)
        val tradeNo = activity.findViewById<TextView>(R.id.tvTradeNo)
        waitFor { tradeNo.text.toString() == "T7" }

        // The trade_no extra T7 must be the request's parameter; the shown number is what the wait
        // keyed on.
        assertEquals("T7", server.requests("api/v1/cashFlow/detail").single().param("trade_no"))
        // buildDetailItems returns label and value pairs. The test looks up the 支付方式 row and
        // expects pay_type 1 to read 微信.
        val rows = activity.viewModel.buildDetailItems(activity.viewModel.detailLiveData.value!!)
        assertEquals("微信", rows.first { it.first == "支付方式" }.second)
    }
}
