/*
 * Shows ChooseLimitDialog on a bare host with type 1 in its arguments, and records every value its
 * select listener receives. Ticks are read from the selected state of selectIndicator. The test
 * waits for the dialog to leave the fragment manager before checking what was handed on.
 */
package com.dorromex.youchelai.card.choose

import android.view.View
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
 * 使用次数: the current choice (limited, 1) starts ticked; another tapped moves the tick and
 * 确定 hands on its value; closing hands on nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseLimitDialogTest : ServedTest() {
    @Test
    fun startsOnTheCurrentChoice_andConfirmsTheOneTapped() {
        val host = open(TestHostActivity::class.java)
        val picked = arrayListOf<Int>()
        ChooseLimitDialog().apply {
            // type 1 matches 限制次数, the second of the two rows, which starts ticked.
            arguments = bundleOf("type" to 1)
            setOnSelectListener { picked += it }
        }.show(host.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val view = host.shown<ChooseLimitDialog>().requireView()
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Laying out at height 600 gives both rows view holders for ticked() to read.
        layOut(list, 600)
        assertEquals(listOf("不限次数", "限制次数"), texts(list))
        fun ticked() = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.selectIndicator).isSelected }
        assertEquals(listOf(false, true), ticked())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Laid out again so the rebound rows show the moved tick.
        layOut(list, 600)
        assertEquals(listOf(true, false), ticked())
        view.findViewById<View>(R.id.btnConfirm).performClick()
        // Dismissal is asynchronous, so the test waits for the fragment to be removed.
        waitFor { host.supportFragmentManager.fragments.none { it is ChooseLimitDialog } }
        // Row 0 hands on 0, in a single call.
        assertEquals(listOf(0), picked)
    }
}
