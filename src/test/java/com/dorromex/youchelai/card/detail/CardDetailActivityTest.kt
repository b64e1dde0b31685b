package com.dorromex.youchelai.card.detail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 卡详情: the opened card asked by its number, its services grouped, its vehicles and the holder
 * rows; the physical card number entered is bound to the card and the card loaded again.
 */
@RunWith(RobolectricTestRunner::class)
class CardDetailActivityTest : ServedTest() {
    @Test
    fun showsTheCardByNumber_andBindsThePhysicalCard() {
        server.put(
            "api/v1/card/detail",
            """{"card_no":"C7","type":1,"title":"洗车套餐","user_name":"张三","user_phone":"13800000000",
               "service":[{"group_name":"洗车"},{"group_name":"美容"}],"vehicles":["川A12345","川B67890"]}"""
        )
        val screen = open(
            CardDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CardDetailActivity::class.java).putExtra("card_no", "C7")
        )
        waitFor { screen.viewModel.infoItems.value != null }

        assertEquals("C7", server.requests("api/v1/card/detail").first().param("card_no"))
        assertEquals(listOf("洗车", "美容"), screen.viewModel.serviceGroups.value!!.map { it.groupName })
        assertEquals(listOf("川A12345", "川B67890"), screen.viewModel.vehicles.value)
        val info = screen.viewModel.infoItems.value!!
        assertTrue(info.contains(R.string.card_cardholder to "张三"))
        assertTrue(texts(screen.binding.root).contains("洗车套餐"))
        // An active card (the state's default) of type 1 shows its discount tip and 去开单, not 续卡.
        waitFor { screen.binding.tvDiscountTip.text.startsWith("适用服务下单享专属") }
        assertTrue(screen.binding.tvDiscountTip.text.endsWith("，与商家优惠同享"))
        assertEquals(listOf(android.view.View.GONE, android.view.View.VISIBLE), listOf(screen.binding.btnRenewalCard.visibility, screen.binding.btnToBilling.visibility))

        screen.viewModel.bindPhysicalCard("P001")
        waitFor { server.requests("api/v1/card/detail").size >= 2 }
        val body = org.json.JSONObject(server.requests("api/v1/card/physicalCard").first().body)
        assertEquals(listOf("C7", "P001"), listOf(body.getString("card_no"), body.getString("physical_card_no")))
    }
}
