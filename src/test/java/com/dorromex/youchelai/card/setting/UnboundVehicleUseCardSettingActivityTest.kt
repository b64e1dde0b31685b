/*
 * Drives the unbound-vehicle-use page from its launch intent alone. The "unbound_config" entity
 * and the is_merchant flag decide what the page shows and what it saves. The first test turns the
 * use switch on from an off config. It checks that the saved JSON body carries card_type,
 * allow_use and shop_allow_use, and that the SMS-check row appears. The second test starts with
 * use on and the check off, picks the first option in the bottom picker, and checks both the saved
 * verify_code and the row's label.
 */
package com.dorromex.youchelai.card.setting

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.dialog.BottomSelectedDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The unbound-vehicle setting page: switching use on saves at once (the merchant's value on the
 * merchant's page) and shows the SMS-check row.
 */
@RunWith(RobolectricTestRunner::class)
class UnboundVehicleUseCardSettingActivityTest : ServedTest() {
    @Test
    fun switchingUseOnSavesTheMerchantsValue_andShowsTheSmsCheck() {
        val screen = open(
            UnboundVehicleUseCardSettingActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), UnboundVehicleUseCardSettingActivity::class.java)
                .putExtra("is_merchant", true)
                .putExtra("unbound_config", CardUnboundConfigEntity(type = 1, allowUse = 0, shopAllowUse = 0))
        )
        // The same row reference is read before and after the switch, so its visibility must
        // change in place.
        val verifyRow = screen.findViewById<View>(R.id.flVerifyCode)
        // With allowUse 0 the SMS-check row starts hidden.
        assertEquals(View.GONE, verifyRow.visibility)

        // Setting isChecked fires the switch's change listener as a tap would, so the save starts
        // without a click.
        screen.findViewById<CompoundButton>(R.id.swUnboundUse).isChecked = true
        // The save goes out off the main thread, so the test polls until the request is recorded.
        waitFor { server.requests("api/v1/card/unboundConfig").isNotEmpty() }
        val saved = JSONObject(server.requests("api/v1/card/unboundConfig").first().body)
        // Worked example on the merchant's page: card_type 1 comes from type, allow_use goes from
        // 0 to 1, and shop_allow_use stays at its passed 0.
        assertEquals(listOf(1, 1, 0), listOf(saved.getInt("card_type"), saved.getInt("allow_use"), saved.getInt("shop_allow_use")))
        assertEquals(View.VISIBLE, verifyRow.visibility)
    }

    @Test
    fun choosingYesForTheSmsCheckSavesOne_andShowsYes() {
        val screen = open(
            UnboundVehicleUseCardSettingActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), UnboundVehicleUseCardSettingActivity::class.java)
                .putExtra("is_merchant", true)
                .putExtra("unbound_config", CardUnboundConfigEntity(type = 1, allowUse = 1, verifyCode = 0))
        )
        // verifyCode 0 is shown as 否.
        assertEquals("否", screen.findViewById<TextView>(R.id.tvVerifyCode).text.toString())

        screen.findViewById<View>(R.id.flVerifyCode).performClick()
        // The picker is added by a fragment transaction that is not immediate, so the test polls
        // for it.
        waitFor { screen.supportFragmentManager.fragments.any { it is BottomSelectedDialog } }
        val picker = screen.supportFragmentManager.fragments.single { it is BottomSelectedDialog }
        // The picker's list is laid out at height 1920 so its rows get view holders. Without that,
        // findViewHolderForAdapterPosition returns null.
        layOut(picker.requireView(), 1920)
        val options = picker.requireView().findViewById<RecyclerView>(com.dorromex.youchelai.common.R.id.recyclerView)
        // 是
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { server.requests("api/v1/card/unboundConfig").isNotEmpty() }
        val saved = JSONObject(server.requests("api/v1/card/unboundConfig").first().body)
        // Choosing 是 saves verify_code as 1, replacing the 0 passed in.
        assertEquals(1, saved.getInt("verify_code"))
        assertEquals("是", screen.findViewById<TextView>(R.id.tvVerifyCode).text.toString())
    }
}
