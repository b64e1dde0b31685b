/*
 * Opens the vehicle chooser through CardRouter.chooseVehicle on a bare host with two plates, and
 * collects whatever the dialog hands back. The dialog asks api/v1/card/unboundConfig for the card
 * type, and final_allow_use in the reply decides whether the new-vehicle row shows. For that
 * reason the tests wait on the row's visibility before checking anything.
 */
package com.dorromex.youchelai.card.choose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The vehicle chooser the card detail opens to bill with a card: the card's plates, each with its
 * billing button, and the new-vehicle row only when the card type's unbound-use setting allows it.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseBillingVehicleDialogTest : ServedTest() {
    /**
     * Shows the dialog for the given card type and returns it; every plate the callback receives
     * is appended to picked, so picked shows both what was chosen and how often.
     */
    private fun choose(cardType: Int, picked: MutableList<String>): ChooseBillingVehicleDialog {
        val host = open(TestHostActivity::class.java)
        CardRouter.chooseVehicle(host, cardType, arrayListOf("川A12345", "川B67890")) { picked += it }
        // Lets the fragment transaction commit, so the dialog is attached before shown() looks for
        // it.
        ShadowLooper.idleMainLooper()
        return host.shown()
    }

    /**
     * Measures at 1080 wide and at most 1920 tall, then lays out, so the plates exist as child
     * views in adapter order.
     */
    private fun rows(dialog: ChooseBillingVehicleDialog): RecyclerView =
        dialog.requireView().findViewById<RecyclerView>(R.id.rvVehicle).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, 1920)
        }

    @Test
    fun listsThePlates_asksTheUnboundSetting_andHandsBackTheChosenPlate() {
        server.put("api/v1/card/unboundConfig", """{"card_type":1,"final_allow_use":true}""")
        val picked = mutableListOf<String>()
        val dialog = choose(1, picked)
        val newVehicle = dialog.requireView().findViewById<View>(R.id.flNewVehicle)
        // The row becomes visible only after the unbound-use reply arrives.
        waitFor { newVehicle.visibility == View.VISIBLE }

        // Exactly one request, for card type 1.
        assertEquals(listOf("1"), server.requests("api/v1/card/unboundConfig").map { it.param("card_type") })
        val list = rows(dialog)
        assertEquals(listOf("川A12345", "川B67890"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPlateNo).text.toString() })
        // the divider is drawn under every plate but the last
        assertEquals(listOf(View.VISIBLE, View.GONE), (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.viewDriverLine).visibility })
        // Billing the second plate hands back that plate alone.
        list.getChildAt(1).findViewById<View>(R.id.btnToBilling).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("川B67890"), picked)
    }

    @Test
    fun withoutUnboundUse_thereIsNoNewVehicleRow_andWithIt_aNewVehicleIsAnEmptyPlate() {
        server.put("api/v1/card/unboundConfig", """{"card_type":2,"final_allow_use":false}""")
        val refused = choose(2, mutableListOf())
        waitFor { server.requests("api/v1/card/unboundConfig").isNotEmpty() }
        // the refusal arrives after the request: let it be handled
        waitFor(20) { false }
        // With final_allow_use false, the row stays GONE.
        assertEquals(View.GONE, refused.requireView().findViewById<View>(R.id.flNewVehicle).visibility)

        // A second dialog on a new host, this time with unbound use allowed.
        server.put("api/v1/card/unboundConfig", """{"card_type":2,"final_allow_use":true}""")
        val picked = mutableListOf<String>()
        val allowed = choose(2, picked)
        val newVehicle = allowed.requireView().findViewById<View>(R.id.flNewVehicle)
        waitFor { newVehicle.visibility == View.VISIBLE }
        newVehicle.performClick()
        ShadowLooper.idleMainLooper()
        // The new-vehicle row hands back an empty plate rather than one of the card's plates.
        assertEquals(listOf(""), picked)
    }
}
