/*
 * Starts ConfirmOrderActivity with its services taken from the static BillingListHolder.cards. The
 * intent carries only an empty vehicle, so open() fills the holder before starting the activity.
 * The test checks the pricing request and the money-detail rows built from the pricing answer, and
 * then the package-card hint's colour. Finally, submitting must send createPayment with the served
 * pay amount.
 */
package com.dorromex.youchelai.billing.confirm

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.list.BillingListHolder
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The order confirmation: the services handed over are priced by the server and the amounts it
 * answers are listed; generating the order sends the services and the payable amount.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmOrderActivityTest : ServedTest() {
    /**
     * Each service has one product with one unit at the given retail price, and pricing set to 1.
     */
    private fun service(c3Id: Int, name: String, price: Int) = BillingServiceEntity().apply {
        this.c3Id = c3Id
        c3Name = name
        pricing = 1
        selectedList = arrayListOf(BillingItemProductEntity(name = name, num = 1, retailPrice = price))
    }

    private fun open(): ConfirmOrderActivity {
        // The holder is static, so it must be filled before the activity starts and reads it.
        BillingListHolder.cards = arrayListOf(service(301, "精致洗车", 4000), service(302, "打蜡", 8000))
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConfirmOrderActivity::class.java)
            .putExtra("vehicle_info", TopVehicleInfoEntity())
        return open(ConfirmOrderActivity::class.java, intent)
    }

    @Test
    fun theServersPricingIsListed_andGeneratingSendsTheOrder() {
        server.put(
            "api/v1/billing/pricing",
            """{"discount_amount":12000,"pay_amount":10000,"coupon_discount_amount":2000}"""
        )
        val activity = open()
        val detail = activity.findViewById<RecyclerView>(R.id.rvMoneyDetail)
        // The two detail rows come from the served amounts: 总价 and 优惠券.
        waitFor { (detail.adapter?.itemCount ?: 0) == 2 }

        val rows = texts(detail)
        assertTrue(rows.toString(), rows.contains("总价") && rows.contains("优惠券"))
        // Both handed-over services are listed as projects.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rvProject).adapter?.itemCount)
        val priced = server.requests("api/v1/billing/pricing").first()
        // The pricing request includes both services by c3_id.
        assertTrue(priced.body, priced.body.contains("\"c3_id\":301") && priced.body.contains("\"c3_id\":302"))
        // The package-card hint's colour tells its state: gray with no card, green once one is usable.
        val cardHint = activity.findViewById<android.widget.TextView>(R.id.tvCardHint)
        waitFor { cardHint.currentTextColor == activity.getColor(R.color.common_gray_90) }
        assertEquals(activity.getColor(R.color.common_gray_90), cardHint.currentTextColor)
        // One blank card in type1Cards is enough to switch the hint to the available-card text in
        // green.
        activity.viewModel.type1Cards.set(arrayListOf(com.dorromex.youchelai.card.entity.CardEntity()))
        waitFor { cardHint.currentTextColor == activity.getColor(R.color.common_green_12) }
        assertEquals(activity.getString(R.string.billing_card_available), cardHint.text.toString())
        assertEquals(activity.getColor(R.color.common_green_12), cardHint.currentTextColor)

        activity.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        waitFor { server.requests("api/v1/billing/createPayment").isNotEmpty() }
        val sent = server.requests("api/v1/billing/createPayment").single()
        // The createPayment body carries the pay_amount that pricing served, 10000.
        assertTrue(sent.body, sent.body.contains("\"pay_amount\":10000"))
    }
}
