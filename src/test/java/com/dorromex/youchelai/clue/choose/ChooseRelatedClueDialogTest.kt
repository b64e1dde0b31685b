/*
 * Shows ChooseRelatedClueDialog on a host screen with two clues in its "clue_list" argument and a
 * listener that collects the ids handed on. The local ticked() lays the list out again before
 * every read, so that view holders exist and reflect the latest tap. It returns each row's ivCheck
 * selected state. The checks run in order: the first row is ticked at start, the tick moves to the
 * tapped row, and 确定 passes id 2 to the listener exactly once.
 */
package com.dorromex.youchelai.clue.choose

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.clue.R
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * 选择关联线索 (nothing in the tree shows it; shown by class with its "clue_list"): the first
 * clue starts ticked, a tapped one takes the tick, and 确定 hands on the ticked clue.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseRelatedClueDialogTest : ServedTest() {
    @Test
    fun theTickMovesToTheClueTapped_whichIsHandedOn() {
        val host = open(TestHostActivity::class.java)
        val picked = arrayListOf<Int>()
        ChooseRelatedClueDialog().apply {
            arguments = bundleOf("clue_list" to arrayListOf(ClueEntity(id = 1, customerName = "张三"), ClueEntity(id = 2, customerName = "李四")))
            setOnClueSelectedListener { picked += it.id }
        }.show(host.supportFragmentManager, null)
        // Lets the show transaction commit and the dialog's view be created before shown() looks
        // it up.
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseRelatedClueDialog>().requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvList)
        fun ticked(): List<Boolean> {
            layOut(list, 1920)
            return (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.ivCheck).isSelected }
        }
        assertEquals(listOf(true, false), ticked())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only one row holds the tick: tapping row 1 also clears row 0.
        assertEquals(listOf(false, true), ticked())
        view.findViewById<View>(R.id.btnPositive).performClick()
        // Runs any work the confirm click posts before the collected ids are compared.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2), picked)
    }
}
