/*
 * Hosts CardHomeFragment in TestHostActivity with card type 2 in its arguments, reads the title
 * text, then taps the shop entry. The host's record of started activities must show
 * ShopCardListActivity, carrying the same type under the same key.
 */
package com.dorromex.youchelai.card.home

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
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
 * The card home of one card type: its texts name the type, and the shop entry opens the shop's
 * cards of that type.
 */
@RunWith(RobolectricTestRunner::class)
class CardHomeFragmentTest : ServedTest() {
    @Test
    fun namesTheTypeAndOpensTheShopsCardsOfIt() {
        val host = open(TestHostActivity::class.java)
        // The type reaches the fragment only through the "card_type" argument, and the started
        // intent is expected to hand that same 2 on.
        val fragment = CardHomeFragment().apply { arguments = bundleOf("card_type" to 2) }
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view without idling the looper.
        host.supportFragmentManager.beginTransaction().add(com.dorromex.youchelai.common.R.id.container, fragment).commitNow()
        val view = fragment.requireView()

        assertEquals("可搜索商户下所有已开储值卡", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        view.findViewById<View>(R.id.clToShopCardList).performClick()
        // The click may post its work, so the main looper is drained before the started activity
        // is read.
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ShopCardListActivity::class.java.name, opened.component?.className)
        // The default 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(2, opened.getIntExtra("card_type", 0))
    }
}
