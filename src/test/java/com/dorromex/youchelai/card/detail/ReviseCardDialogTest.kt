/*
 * Shows the revise sheet in a test host for card type 1 and then type 2. Every code the sheet
 * hands on is recorded in one list. Each step checks the rows offered and that the sheet is gone
 * after the tap.
 */
package com.dorromex.youchelai.card.detail

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 修改卡: a package card (type 1) offers 推迟到期时间 and 修改持卡人信息, another card only the latter;
 * the edit tapped is handed on by its code and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReviseCardDialogTest : ServedTest() {
    private fun show(host: TestHostActivity, type: Int, picked: MutableList<Int>): RecyclerView {
        ReviseCardDialog().apply {
            arguments = bundleOf("type" to type)
            // Each code the listener gets is appended to picked, so the list gathers codes across
            // both shows.
            setOnReviseClickListener { picked += it }
        }.show(host.supportFragmentManager, null)
        // Runs the pending show transaction so the dialog's view exists before it is looked up.
        ShadowLooper.idleMainLooper()
        val list = host.shown<ReviseCardDialog>().requireView().findViewById<RecyclerView>(R.id.rvRevise)
        layOut(list, 600)
        return list
    }

    @Test
    fun offersTheEditsOfTheCardType_andHandsOnTheOneTapped() {
        val host = open(TestHostActivity::class.java)
        val picked = arrayListOf<Int>()
        val list = show(host, 1, picked)
        assertEquals(listOf("推迟到期时间", "修改持卡人信息"), texts(list))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is ReviseCardDialog } }
        // For type 1, row 1 is 修改持卡人信息, and it is handed on as code 1.
        assertEquals(listOf(1), picked)

        // The same picked list is passed again, so the second tap's code is added after the first.
        val other = show(host, 2, picked)
        assertEquals(listOf("修改持卡人信息"), texts(other))
        other.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is ReviseCardDialog } }
        // For type 2 the same edit sits at row 0 and still hands on 1, so the code follows the
        // edit, not its row.
        assertEquals(listOf(1, 1), picked)
    }
}
