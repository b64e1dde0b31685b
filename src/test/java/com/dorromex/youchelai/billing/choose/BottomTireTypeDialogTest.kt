/*
 * Builds BottomTireTypeDialog with three positions and a preselected name, lays out its list and
 * checks the labels and which one is marked. Tapping a row must report its name and index through
 * the listener and dismiss the sheet.
 */
package com.dorromex.youchelai.billing.choose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.billing.entity.TireTypeItem
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The tyre position chooser: the last choice marked, a tapped one handed back and the sheet closed. */
@RunWith(RobolectricTestRunner::class)
class BottomTireTypeDialogTest : ServedTest() {
    @Test
    fun marksTheLastChoice_andHandsBackTheTappedOne() {
        val host = open(TestHostActivity::class.java)
        var picked: Pair<String, Int>? = null
        // 右前轮 is preselected by name. The listener records the tapped item's name and position.
        BottomTireTypeDialog.Builder(host)
            .setItems(arrayListOf(TireTypeItem("左前轮"), TireTypeItem("右前轮"), TireTypeItem("左后轮")))
            .setSelectedName("右前轮")
            .setItemSelectedListener { item, position -> picked = item.name to position }
            .build()
        // Lets the builder's show commit, so the dialog is present before it is looked up.
        ShadowLooper.idleMainLooper()

        val dialog = host.shown<BottomTireTypeDialog>()
        val list = dialog.requireDialog().window!!.decorView.findViewById<RecyclerView>(R.id.recyclerView)
        // The dialog's list is measured 1080 wide and up to 1920 tall, so all three rows exist as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOperation) }
        assertEquals(listOf("左前轮", "右前轮", "左后轮"), names.map { it.text.toString() })
        // Only the row whose name matches setSelectedName, at index 1, is marked.
        assertEquals(listOf(false, true, false), names.map { it.isSelected })

        list.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        // Tapping index 2 reports ("左后轮", 2).
        assertEquals("左后轮" to 2, picked)
        // The tap must also dismiss the sheet.
        assertTrue(host.supportFragmentManager.fragments.none { it is BottomTireTypeDialog })
    }
}
