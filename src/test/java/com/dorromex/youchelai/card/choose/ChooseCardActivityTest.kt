/*
 * Opens ChooseCardActivity directly, with an intent carrying the card type and the earlier choice,
 * and answers its configList request with three cards. It then checks the query, the initial check
 * marks, a toggle and the returned list. The earlier choice is a CardEntity holding only id 12, so
 * earlier choices are matched by id and the second row starts checked.
 */
package com.dorromex.youchelai.card.choose

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Choosing cards (/card/chooseCard, as a coupon names the cards it goes with): the shop's listed
 * cards of the type, those chosen before checked; taps check and uncheck, the confirm button hands
 * back the checked ones.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseCardActivityTest : ServedTest() {
    @Test
    fun checksThePreviousChoice_togglesOnTap_andHandsBackTheCheckedCards() {
        server.put(
            "api/v1/card/configList",
            """{"page":1,"total_page":1,"list":[{"id":11,"title":"洗车10次卡"},{"id":12,"title":"保养套餐卡"},{"id":13,"title":"打蜡5次卡"}]}"""
        )
        val screen = open(
            ChooseCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ChooseCardActivity::class.java)
                .putExtra("card_type", 1)
                .putExtra("selected_cards", arrayListOf(CardEntity(id = 12)))
        )
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        val request = server.requests("api/v1/card/configList").first()
        // card_type comes from the intent extra; card_conf_state 2 and only_flag 1 are sent by the
        // page itself.
        assertEquals(listOf("1", "2", "1"), listOf(request.param("card_type"), request.param("card_conf_state"), request.param("only_flag")))

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Positions 0 to 2 hold ids 11, 12 and 13.
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.ivSelected).visibility })

        // Tapping id 11 checks it, while 12 stays checked.
        rows[0].performClick()
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.btnPositive).performClick()
        ShadowLooper.idleMainLooper()

        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val chosen = result.resultIntent.getSerializableExtra("selected_result") as ArrayList<CardEntity>
        // The result follows list order, not the order of checking: 12 was checked first yet comes
        // second.
        assertEquals(listOf(11, 12), chosen.map { it.id })
    }
}
