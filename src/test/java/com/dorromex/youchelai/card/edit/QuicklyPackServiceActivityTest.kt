/*
 * Opens the quick add with an empty group and a price of 0, then types a price and a keyword. It
 * waits for the services found, adds them through the view model, confirms and reads the result
 * intent.
 */
package com.dorromex.youchelai.card.edit

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.entity.CardEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 快速添加 (the card editor's quick add): services found by name are added, the card price typed is
 * spread over them by their lowest prices, and confirming hands the group and the price back.
 */
@RunWith(RobolectricTestRunner::class)
class QuicklyPackServiceActivityTest : ServedTest() {
    @Test
    fun spreadsThePriceOverTheServicesFound_andHandsThemBack() {
        // The two services' lowest prices are 10000 and 20000, which add up to 30000.
        server.put(
            "api/v1/service/tree",
            """[{"id":1,"name":"洗护","child":[{"id":2,"name":"洗车","child":[
                 {"id":31,"name":"普洗","price_range":{"min":10000,"max":12000}},
                 {"id":32,"name":"精洗","price_range":{"min":20000,"max":25000}}]}]}]"""
        )
        val screen = open(
            QuicklyPackServiceActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), QuicklyPackServiceActivity::class.java)
                .putExtra("current_package_service", CardEntity.ServiceGroupEntity())
                .putExtra("card_price", 0)
        )
        // The 300 typed is 30000 in hundredths.
        screen.binding.etPrice.setText("300")
        screen.binding.etKeyword.setText("洗")
        waitFor { screen.viewModel.serviceListLive.value?.size == 2 }
        // The keyword typed is sent as the keyword query of the service tree request.
        assertEquals("洗", server.requests("api/v1/service/tree").first().param("keyword"))
        screen.viewModel.addServices(screen.viewModel.serviceListLive.value!!)

        // The lowest prices sum to exactly the card price of 30000, so spreading by them gives
        // each service its lowest price: 10000 and 20000.
        assertEquals(listOf(10000, 20000), screen.viewModel.serviceList.map { it.config.price })
        screen.binding.btnConfirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        // The price comes back in hundredths, so the 300 typed becomes 30000.
        assertEquals(30000, result.getIntExtra("card_price", 0))
        // The services come back in the order they were found.
        assertEquals(
            listOf(31, 32),
            result.getParcelableExtra<CardEntity.ServiceGroupEntity>("result_edit_service")!!.list.map { it.serviceId }
        )
    }
}
