/*
 * Lays out a RecyclerView of four 100-pixel rows on a 500 by 1000 canvas with a sticky group
 * decoration, then taps it. Only taps inside a drawn header report that group's first position and
 * name. Rows 0 and 1 share one group name and rows 2 and 3 share another, so headers appear above
 * rows 0 and 2.
 */
package com.dorromex.youchelai.common.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.common.tool.GroupListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickyDecorationTest {
    private val groups = listOf("今天", "今天", "昨天", "昨天")

    /**
     * Sends a down and then an up at one point 50 ms apart, which the list receives as a tap.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTapOnAShownHeaderReportsItsGroup_aTapOnARowDoesNot() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = groups.size
            }
        }
        val clicks = ArrayList<Pair<Int, String>>()
        list.addItemDecoration(StickyDecoration.Builder.init(object : GroupListener {
            // Returns null instead of throwing for a position outside the list.
            override fun getGroupName(position: Int) = groups.getOrNull(position)
            override fun getGroupView(position: Int): View = TextView(context).apply { text = groups[position] }
        }).setGroupHeight(50).setOnGroupClickListener { position, name -> clicks.add(position to name) }.build())
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 1000)
        // The list is measured, laid out and drawn before the taps, so the headers have drawn
        // positions to hit.
        list.draw(Canvas(Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888)))

        // Rows: header 0..50, row 0 50..150, row 1 150..250, header 250..300, row 2 300..400 …
        tap(list, 100f, 20f)
        tap(list, 100f, 270f)
        // y = 200 falls inside row 1, below the first header, so it adds no click.
        tap(list, 100f, 200f)

        // Each header reports the position of its group's first row: 0 for 今天 and 2 for 昨天.
        assertEquals(listOf(0 to "今天", 2 to "昨天"), clicks)
    }
}
