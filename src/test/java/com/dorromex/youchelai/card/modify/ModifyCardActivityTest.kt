/*
 * Opens ModifyCardActivity with a card bound to two plates, deletes the second plate and confirms.
 * The saved request must carry the card number, the one plate left and both old plates. The screen
 * must then finish with RESULT_OK and hand back the plates left. The activity finishes only after
 * saving, so the request is read after the wait.
 */
package com.dorromex.youchelai.card.modify

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 修改绑定车辆: the card's plates; a plate removed and saved sends the new and the old plates, and
 * the saved plates go back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyCardActivityTest : ServedTest() {
    @Test
    fun aRemovedPlateIsSavedWithTheOldOnes_andHandedBack() {
        // Two plates under a maximum of 3 leave room in the list, and delete buttons show on the
        // rows.
        val card = CardEntity(no = "C9", type = 1, vehicles = arrayListOf("川A12345", "川B67890"), maxVehicleNum = 3)
        val screen = open(
            ModifyCardActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ModifyCardActivity::class.java)
                .putExtra("modify_card_param", card)
        )
        val list = screen.binding.rvVehicles.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(2, list.adapter!!.itemCount)
        // Deleting position 1 takes away 川B67890 and leaves only 川A12345.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        screen.binding.btnConfirm.performClick()
        // The screen finishes only after the save, so the test waits for that before reading the
        // request.
        waitFor { screen.isFinishing }

        // The body is JSON, and it is parsed so fields can be checked without depending on their
        // order.
        val body = JSONObject(server.requests("api/v1/card/vehicles").first().body)
        assertEquals("C9", body.getString("card_no"))
        assertEquals("[\"川A12345\"]", body.getJSONArray("plate_nos").toString())
        // Only the number of old plates is checked, and it is the two the card held before the
        // delete.
        assertEquals(2, body.getJSONArray("old_plate_nos").length())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The plates handed back are those left after the delete, under plate_no_list.
        assertEquals(arrayListOf("川A12345"), shadowOf(screen).resultIntent.getStringArrayListExtra("plate_no_list"))
    }
}
