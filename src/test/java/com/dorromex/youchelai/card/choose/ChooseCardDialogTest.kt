/*
 * Shows the recharge card selector through CardRouter.showRechargeCardSelector on a bare host, for
 * card type 2, with two cards and C002 as the card in use. The dialog asks unboundConfig, and the
 * scan row appears once final_allow_use true has been handled. The test then checks the title, the
 * row order, the check mark and the used-up label, and finally that a tap hands the card back.
 */
package com.dorromex.youchelai.card.choose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The card picker the billing screens show (ICardService.showRechargeCardSelector): the vehicle's
 * cards, the one in use checked, the scan row only where cards may be used on unbound vehicles,
 * and the tapped card handed back.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseCardDialogTest : ServedTest() {
    @Test
    fun listsTheCards_checksTheOneInUse_andHandsBackTheTappedOne() {
        // final_allow_use true is what makes the scan row visible, so waiting on that row also
        // waits for this reply.
        server.put("api/v1/card/unboundConfig", """{"card_type":2,"final_allow_use":true,"final_verify_code":false}""")
        val cards = arrayListOf(
            CardEntity(no = "C001", type = 2, title = "尊享储值卡", balance = 0),
            CardEntity(no = "C002", type = 2, title = "普通储值卡", balance = 50000)
        )
        val host = open(TestHostActivity::class.java)
        val picked = mutableListOf<CardEntity>()
        // The card in use is passed with only its number, so the checked row must be found by card
        // number C002.
        CardRouter.showRechargeCardSelector(
            host, 2, CardEntity(no = "C002"), cards, 0,
            TopVehicleInfoEntity(plateNo = "川A12345"), arrayListOf(), false
        ) { picked += it }
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseCardDialog>().requireView()
        val scan = view.findViewById<View>(R.id.llScanCard)
        waitFor { scan.visibility == View.VISIBLE }

        assertEquals("选择储值卡", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, 1920)
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("尊享储值卡", "普通储值卡"), rows.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        // Only C002, the card in use, is checked.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.ivSelected).visibility })
        // a used-up deposit card says so instead of a balance
        assertEquals("已用完", rows[0].findViewById<TextView>(R.id.tvDesc).text.toString())

        // Even the used-up card is handed back when tapped.
        rows[0].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("C001"), picked.map { it.no })
    }
}
