/*
 * Opens the renewal page and the renewal amount setting through their routes, CardRouter.renewCard
 * and CardRouter.renewalFee. Each route's intent is taken from the application's shadow and the
 * screen is opened with it. Amounts are in hundredths, so 50000 shows as 500元. In a card's list,
 * -1 marks that any amount may be typed. The setting test reads which tiles are ticked, then the
 * two lists handed back in the result intent.
 */
package com.dorromex.youchelai.card.renewal

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.card.setting.RenewalAmountSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Renewing a stored-value card from the card detail: the renewal page (CardRouter.renewCard) offers
 * the card's amounts, the typed amount only where the card allows any (-1), and refuses paying with
 * no amount; the amount setting (CardRouter.renewalFee) shows the fixed amounts and the card's own,
 * those of the card ticked, and hands back the amounts ticked.
 */
@RunWith(RobolectricTestRunner::class)
class CardRenewalActivityTest : ServedTest() {
    /**
     * The routes are started from the application context, so their intents are queued on its
     * shadow.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun offersTheCardsAmounts_andRefusesPayingNone() {
        // 50000 and 88800 are fixed amounts; -1 allows a typed amount.
        val card = CardEntity(no = "D004", type = 2, renewalList = arrayListOf(50000, 88800, -1))
        CardRouter.renewCard(card, arrayListOf(), "").navigate(app)
        val screen = open(CardRenewalActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvAmount)
        layOut(list, 1920)

        // Only the two fixed amounts become tiles, 500元 and 888元; -1 gets no tile but turns on the
        // manual input below.
        assertEquals(listOf("500元", "888元"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvAmount).text.toString() })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.flManualInput).visibility)
        // Nothing has been picked or typed yet, so paying is refused with 请选择续费金额.
        screen.findViewById<TextView>(R.id.btnPay).performClick()
        assertEquals("请选择续费金额", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
    }

    @Test
    fun amountSettingTicksTheCardsAmounts_andHandsBackThoseTicked() {
        CardRouter.renewalFee("D004", arrayListOf(50000, 88800, -1)).navigate(app)
        val screen = open(RenewalAmountSettingActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.rvRenewalAmount)
        layOut(list, 1920)

        // Seven tiles in all; the card's own 888元 comes last, at position 6.
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals("888元", list.getChildAt(6).findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals(true, screen.findViewById<View>(R.id.ivSelectAll).isSelected)
        // Reads every child, so it assumes all seven tiles fit in the 1920 height; only positions
        // 2 and 6 are ticked.
        assertEquals(listOf(2, 6), (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.tvAmount).isSelected })

        screen.findViewById<TextView>(R.id.btnConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val back = shadowOf(screen).resultIntent
        // selected_amount echoes the whole ticked list, -1 included.
        assertEquals(arrayListOf(50000, 88800, -1), back.getIntegerArrayListExtra("selected_amount"))
        // renewal_list_config holds only 88800 of the three.
        assertEquals(arrayListOf(88800), back.getIntegerArrayListExtra("renewal_list_config"))
    }
}
