/*
 * Opens ShopCardListActivity for card type 2 and a plate, and checks the configList request and
 * the two titles shown. It then posts the open-card event with that type and plate. The screen
 * must be finishing once the event is delivered, so the event bus is the only way this screen is
 * closed here.
 */
package com.dorromex.youchelai.card.list

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.event.CardEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The shop's cards to open for a vehicle (门店卡项列表): the listed cards of the type, and the
 * screen closes once a card has been opened.
 */
@RunWith(RobolectricTestRunner::class)
class ShopCardListActivityTest : ServedTest() {
    @Test
    fun listsTheShopsCardsOfTheType_andClosesOnceACardIsOpened() {
        server.put(
            "api/v1/card/configList",
            """{"page":1,"total_page":1,"list":[{"id":21,"title":"储值1000"},{"id":22,"title":"储值2000"}]}"""
        )
        val screen = open(
            ShopCardListActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ShopCardListActivity::class.java)
                .putExtra("card_type", 2)
                .putExtra("plate_no", "川A12345")
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear only after the response, so the count is polled.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        // The card_type extra goes out unchanged as the card_type parameter.
        assertEquals("2", server.requests("api/v1/card/configList").first().param("card_type"))
        // UNSPECIFIED measuring and then a layout give the list bound rows, so the view holders
        // below are not null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("储值1000", "储值2000"), (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() })

        // The posted pair is the type and the plate list, and both match the screen's extras.
        CardEvent.openCardSuccessEvent.post(2 to arrayListOf("川A12345"))
        // Delivery to the screen's observer goes through the main looper, so it is drained before
        // checking isFinishing.
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }
}
