/*
 * Opens ScanCardActivity for card type 2 with a vehicle, one billing service, no cards and no
 * coupon, then searches by typed text through its view model. The search runs only for a number of
 * the right length. It sends the type, plate, service ids and keyword, and fills cardLiveData from
 * the reply. Whether a card may be used is decided by checkCardAvailable. Tapping a usable row
 * finishes the activity with RESULT_OK and the card as a parcelable extra.
 */
package com.dorromex.youchelai.card.scan

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * 查卡使用: a phone or card number finds the customer's cards of the type, a usable card picked is
 * handed back; a number of the wrong length is refused before anything is asked.
 */
@RunWith(RobolectricTestRunner::class)
class ScanCardActivityTest : ServedTest() {
    /**
     * The extras are the ones the screen reads: plate 川A12345, a service with c3Id 9, an empty
     * card list and no coupon selected.
     */
    private fun open(): ScanCardActivity = open(
        ScanCardActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ScanCardActivity::class.java)
            .putExtra("card_type", 2)
            .putExtra("vehicle_info", TopVehicleInfoEntity(plateNo = "川A12345"))
            .putExtra("service_list", arrayListOf(BillingServiceEntity(c3Id = 9)))
            .putExtra("card_list", arrayListOf<CardEntity>())
            .putExtra("is_selected_coupon", false)
    )

    @Test
    fun findsTheCardsByPhone_andHandsBackTheUsableCardPicked() {
        server.put(
            "api/v1/card/search",
            """[{"card_no":"C1","type":2,"title":"储值卡A","balance":0},{"card_no":"C2","type":2,"title":"储值卡B","balance":5000}]"""
        )
        val screen = open()
        // Eleven digits, a full phone number, so the search goes ahead.
        screen.viewModel.searchText.set("13800000000")
        screen.binding.btnSearch.performClick()
        // The search runs off the main thread, so the test polls until the live data is set.
        waitFor { screen.viewModel.cardLiveData.value != null }

        val request = server.requests("api/v1/card/search").first()
        // service_ids is built from the service's c3Id, 9; keyword is the typed text.
        assertEquals(listOf("2", "川A12345", "9", "13800000000"), listOf("card_type", "plate_no", "service_ids", "keyword").map { request.param(it) })
        val cards = screen.viewModel.cardLiveData.value!!
        assertEquals(listOf("C1", "C2"), cards.map { it.no })
        // a card without balance is refused, the other is handed back
        assertEquals(false, screen.viewModel.checkCardAvailable(cards[0]))
        assertTrue(screen.viewModel.checkCardAvailable(cards[1]))
        // Measured and laid out so row 1 has a view holder to tap.
        screen.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The type-taking getParcelableExtra needs a newer API, so the deprecated form is used and
        // its warning silenced.
        @Suppress("DEPRECATION")
        assertEquals("C2", shadowOf(screen).resultIntent.getParcelableExtra<CardEntity>("card")!!.no)
    }

    @Test
    fun aNumberOfTheWrongLengthIsRefusedWithoutARequest() {
        val screen = open()
        // Seven digits fits neither the phone nor the card-number length, so the screen refuses
        // it.
        screen.viewModel.searchText.set("1380000")
        screen.binding.btnSearch.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请输入准确的手机号或卡号", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(server.requests("api/v1/card/search").isEmpty())
    }
}
