package com.dorromex.youchelai.card.open

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.entity.CardEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 开卡: a full phone number asks for the customer's coupons; the card is opened for the holder and
 * the vehicles given, the first coupon taken off the price.
 */
@RunWith(RobolectricTestRunner::class)
class OpenCardActivityTest : ServedTest() {
    @Test
    fun opensTheCardForTheHolderAndVehicles_withTheFirstCoupon() {
        server.put("api/v1/card/openState", """{"state":0}""")
        server.put("api/v1/card/openCoupons", """[{"coupon_code":"Q1","discount_price":8000},{"coupon_code":"Q2","discount_price":9000}]""")
        server.put("api/v1/card/open", """{"order_sn":"S1","card_no":"C1"}""")
        val screen = open(
            OpenCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), OpenCardActivity::class.java)
                .putExtra("card", CardEntity(id = 5, type = 1, price = 10000, maxVehicleNum = 2))
                .putExtra("plate_no", arrayListOf("川A12345"))
        )
        screen.viewModel.customerName.set("张三")
        screen.viewModel.phone.set("13800000000")
        // The coupon request runs off the main thread, so the test polls until a coupon is
        // selected.
        waitFor { screen.viewModel.selectedCoupon.get() != null }
        assertEquals("5", server.requests("api/v1/card/openCoupons").first().param("card_id"))
        // 8000 is the first coupon's discount_price; with the card's price of 10000 the pay amount
        // shown is that 8000.
        assertEquals(8000, screen.viewModel.payAmount.get())
        // The page shows what the coupon takes off the card's price.
        val saved = "已减：" + com.dorromex.lib.util.PriceFormatter.format(2000)
        waitFor { screen.binding.tvDiscountText.text.toString() == saved }
        assertEquals(saved, screen.binding.tvDiscountText.text.toString())

        screen.binding.cbOpenCard.btnOpenCard.performClick()
        waitFor { screen.viewModel.openCardResult.value != null }
        val body = JSONObject(server.requests("api/v1/card/open").first().body)
        // Q1 is the first coupon in the reply's order, and it is the one sent rather than Q2.
        assertEquals(listOf("张三", "13800000000", "Q1"), listOf("user_name", "user_phone", "coupon_code").map { body.getString(it) })
        // Vehicles go as a JSON array of plate strings, taken from the plate_no extra.
        assertEquals("[\"川A12345\"]", body.getJSONArray("vehicles").toString())
    }
}
