/*
 * Signs in as uid 8 and opens CardRemarkListActivity with two notes passed in the intent, one
 * written by uid 9 and one by uid 8. The delete button is expected only on the user's own row.
 * Tapping it must send a DELETE to the note endpoint and leave one row. The list comes from the
 * extras, so the only server call is the delete.
 */
package com.dorromex.youchelai.card.list

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardNoteEntity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A card's remarks (the card detail's 备注): only the signed-in staff's own remark can be deleted;
 * deleting it asks the server and takes the row away.
 */
@RunWith(RobolectricTestRunner::class)
class CardRemarkListActivityTest : ServedTest() {
    @After
    fun signOut() = UserManager.saveUser(null)

    @Test
    fun ownRemarkIsDeleted_andTakenAway() {
        // With uid 8 signed in, only the second note (uid 8) is the user's own; the first belongs
        // to uid 9.
        UserManager.saveUser(UserEntity(uid = 8))
        val notes = arrayListOf(CardNoteEntity(id = 1, note = "已付定金", uid = 9), CardNoteEntity(id = 2, note = "下次保养", uid = 8))
        val screen = open(
            CardRemarkListActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), CardRemarkListActivity::class.java)
                .putExtra("card_no", "C5")
                .putParcelableArrayListExtra("remark_list", notes)
        )
        // Laying the list out gives it bound rows, so findViewHolderForAdapterPosition returns
        // holders for both positions.
        val list = screen.binding.rvList.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val deletes = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ibDelete) }
        // The first row (uid 9) hides its delete button, and the second (uid 8) shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), deletes.map { it.visibility })

        deletes[1].performClick()
        // The row leaves only after the request, so the test waits on the count.
        waitFor { list.adapter!!.itemCount == 1 }
        val request = server.requests("api/v1/card/note").first()
        // Only the method is checked here; which note id is sent is not checked.
        assertEquals("DELETE", request.method)
        assertEquals(1, list.adapter!!.itemCount)
    }
}
