/*
 * Opens the card editor with a card id and type in the intent. For a saved card (id 7), the config
 * is asked for by card_conf_id and shown. The quick-add result is fed back through receiveResult,
 * and the save is found as the PUT to the same path as the load. For a new deposit card (id 0),
 * the renewal amounts load on open and the first save is refused by a toast. The second save sends
 * the card and then PUTs the renewal amounts. The last test calls toServiceEntities directly.
 */
package com.dorromex.youchelai.card.edit

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * 编辑卡项 (/card/editCard, opened from the card list with the card's id and type): a saved card is
 * asked of the server and shown, its package services grouped; the quick add's services and price
 * come back into it; saving sends the card with its state. A new deposit card with no price is not
 * sent; its shop's renewal amounts are asked for and saved with it.
 */
@RunWith(RobolectricTestRunner::class)
class EditCardActivityTest : ServedTest() {
    private fun open(cardId: Int, cardType: Int): EditCardActivity = open(
        EditCardActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), EditCardActivity::class.java)
            .putExtra("card_id", cardId)
            .putExtra("card_type", cardType)
    )

    @Test
    fun packageCard_showsTheServedCard_takesTheQuickAdd_andSavesIt() {
        // Prices are in hundredths of the shown unit, so 30000 shows as 300¥. expiry_date 18 is
        // months and shows as 1年6个月.
        server.put(
            "api/v1/card/config",
            """{"card_conf_id":7,"type":1,"state":1,"title":"洗车套餐","vehicle_num":2,"price":30000,"expiry_date":18,
               "shops":[{"id":1,"name":"一店"},{"id":2,"name":"二店"}],
               "service":[{"group_name":"洗车","service_id":3,"service_name":"精洗","config":{"price":10000,"num":2}},
                          {"group_name":"美容","service_id":4,"service_name":"打蜡","config":{"price":10000,"num":1}}]}"""
        )
        val screen = open(7, 1)
        // The title is set once the served config is read, so waiting for it waits for the load.
        waitFor { screen.viewModel.title.get() == "洗车套餐" }

        assertEquals("7", server.requests("api/v1/card/config").first().param("card_conf_id"))
        assertEquals(listOf("洗车", "美容"), screen.viewModel.packageGroups.map { it.groupName })
        val shown = texts(screen.binding.root)
        // The two shops are shown in one text, joined by a line break.
        assertTrue(shown.toString(), shown.containsAll(listOf("编辑套餐卡", "一店\n二店", "1年6个月", "300¥")))

        screen.binding.clQuickAdd.performClick()
        // The quick add is started for a result, and its intent is reused below to deliver that
        // result.
        val quick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(QuicklyPackServiceActivity::class.java.name, quick.intent.component?.className)
        val group = CardEntity.ServiceGroupEntity("", arrayListOf(ServiceEntity(serviceId = 5, serviceName = "保养")))
        shadowOf(screen).receiveResult(
            quick.intent, Activity.RESULT_OK,
            Intent().putExtra("result_edit_service", group).putExtra("card_price", 50000)
        )
        // The quick add's group is added to the two served ones, giving three.
        assertEquals(3, screen.viewModel.packageGroups.size)
        // The returned card_price of 50000 replaces the price and shows as 500¥.
        assertEquals("500¥", screen.viewModel.yuanPrice.get())

        screen.binding.btnSave.performClick()
        // The load goes to the same path, so the save is picked out as the PUT.
        waitFor { server.requests("api/v1/card/config").any { it.method == "PUT" } }
        val body = JSONObject(server.requests("api/v1/card/config").first { it.method == "PUT" }.body)
        // The card id and state are kept and the price is the quick add's. All three services are
        // sent, and is_quick is 1 once the quick add was used.
        assertEquals(listOf(7, 1, "洗车套餐", 50000, 3, 1), listOf(
            body.getInt("card_conf_id"), body.getInt("state"), body.getString("title"), body.getInt("price"),
            body.getJSONArray("service").length(), body.getInt("is_quick")
        ))
    }

    @Test
    fun newDepositCard_withoutAPrice_isNotSent_thenSavedWithTheRenewalAmounts() {
        server.put("api/v1/card/renewalConfig", "[5000,8000]")
        val screen = open(0, 2)
        // The two loaded renewal amounts are taken in as selected.
        waitFor { screen.viewModel.selectedRenewals.size == 2 }
        screen.viewModel.title.set("充500")
        screen.viewModel.allShops.set(true)
        screen.viewModel.vehicleNum.set("1")
        screen.viewModel.discountType.set(0)

        screen.binding.btnSave.performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("储值价格必须大于0", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        // With no price, the save stops at the toast and nothing reaches api/v1/card/config.
        assertTrue(server.requests("api/v1/card/config").isEmpty())

        screen.viewModel.price.set("500")
        // A second tap is taken a second later (quicker taps are dropped).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        screen.binding.btnSave.performClick()
        // The renewal path is asked twice: the load on open and the save after the card.
        waitFor { server.requests("api/v1/card/config").isNotEmpty() && server.requests("api/v1/card/renewalConfig").size >= 2 }
        // The new card made no load, so the first config request is the save.
        val body = JSONObject(server.requests("api/v1/card/config").first().body)
        // A price of 500 is sent as 50000, and with no expiry set, 0 is sent.
        assertEquals(listOf(0, 2, 1, 50000, 0), listOf(
            body.getInt("card_conf_id"), body.getInt("type"), body.getInt("state"), body.getInt("price"), body.getInt("expiry_date")
        ))
        val saved = server.requests("api/v1/card/renewalConfig").first { it.method == "PUT" }
        assertEquals("[5000,8000]", JSONObject(saved.body).getJSONArray("renewal_list").toString())
    }

    @Test
    fun aServicePickedWithTwoBrands_keepsBothBrands() {
        val screen = open(0, 1)
        val oil = ServiceItemEntity(5, "机油", pricing = 20, child = arrayListOf(
            ServiceItemEntity(11, "美孚", child = arrayListOf(ServiceItemEntity(-4))),
            ServiceItemEntity(12, "嘉实多", child = arrayListOf(ServiceItemEntity(-4)))
        ))
        val service = screen.viewModel.toServiceEntities(listOf(oil)).single()
        // Each brand child of the picked service is kept, not only the first.
        assertEquals(listOf("美孚", "嘉实多"), service.config.brand.map { it.name })
    }
}
