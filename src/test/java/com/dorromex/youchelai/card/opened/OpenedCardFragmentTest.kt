/*
 * Adds OpenedCardFragment to a bare host for plate 川A12345 and card type 1, answers its
 * vehicle-cards request with two cards, and reads the titles back from the laid-out list. The
 * cards in the reply carry no type, yet each ends up in the adapter with the fragment's type.
 * Tapping 开通新卡 starts ShopCardListActivity with that same type and plate. The test reads the
 * started intent from the host's shadow.
 */
package com.dorromex.youchelai.card.opened

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.list.ShopCardListActivity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A vehicle's opened cards of one type (/card/openedCard): the cards the server gives for the
 * plate, each taken as of that type, and 开通新卡 opening the shop's cards of the same type.
 */
@RunWith(RobolectricTestRunner::class)
class OpenedCardFragmentTest : ServedTest() {
    @Test
    fun listsTheVehiclesCardsOfTheType_andOpensTheShopsCardsOfThatTypeForANewOne() {
        server.put(
            "api/v1/card/vehicleCards",
            """{"page":1,"total_page":1,"list":[{"card_no":"P001","title":"洗车10次卡"},{"card_no":"P002","title":"保养套餐卡"}]}"""
        )
        val host = open(TestHostActivity::class.java)
        val fragment = OpenedCardFragment().apply { arguments = bundleOf("plate_no" to "川A12345", "card_type" to 1) }
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        val request = server.requests("api/v1/card/vehicleCards").first()
        // Query parameters arrive as strings, so card type 1 is compared as "1".
        assertEquals(listOf("川A12345", "1"), listOf(request.param("plate_no"), request.param("card_type")))
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(
            listOf("洗车10次卡", "保养套餐卡"),
            (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString() }
        )
        // The reply's items have no type field; each gets type 1 from the fragment's argument.
        assertEquals(listOf(1, 1), fragment.adapter.data.map { it.type })

        fragment.requireView().findViewById<View>(R.id.clNewCard).performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ShopCardListActivity::class.java.name, opened.component?.className)
        assertEquals(1, opened.getIntExtra("card_type", 0))
        assertEquals("川A12345", opened.getStringExtra("plate_no"))
    }
}
