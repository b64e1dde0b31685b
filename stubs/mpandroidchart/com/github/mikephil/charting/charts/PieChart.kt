/*
 * MPAndroidChart stand-in: a pie (doughnut) chart. It keeps its data and settings and draws the
 * slices as arcs in their colours, with the centre text in the hole.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    var data: PieData? = null
        private set
    var centerText: CharSequence = ""
        private set
    var holeRadius = 50f
        private set
    var transparentCircleRadius = 55f
        private set
    var isRotationEnabled = true
        private set
    var isHighlightPerTapEnabled = true
        private set
    var isDrawEntryLabelsEnabled = true
        private set
    private var holeColor = Color.WHITE
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f; color = Color.GRAY }

    fun setCenterTextTypeface(typeface: Typeface?) { centerPaint.typeface = typeface }
    fun setCenterTextSize(sizeDp: Float) { centerPaint.textSize = sizeDp * resources.displayMetrics.density }
    fun setCenterTextColor(color: Int) { centerPaint.color = color }
    fun setCenterText(text: CharSequence?) { centerText = text ?: "" }
    fun setHoleColor(color: Int) { holeColor = color }
    fun setHoleRadius(percent: Float) { holeRadius = percent }
    /**
     * The colour is ignored and no transparent circle is drawn, unlike MPAndroidChart's ring
     * around the hole.
     */
    fun setTransparentCircleColor(@Suppress("UNUSED_PARAMETER") color: Int) {}
    fun setTransparentCircleRadius(percent: Float) { transparentCircleRadius = percent }
    fun setDrawEntryLabels(enabled: Boolean) { isDrawEntryLabelsEnabled = enabled }
    /**
     * Only stored: this view handles no touches, so it neither rotates nor highlights, unlike
     * MPAndroidChart.
     */
    fun setRotationEnabled(enabled: Boolean) { isRotationEnabled = enabled }
    fun setHighlightPerTapEnabled(enabled: Boolean) { isHighlightPerTapEnabled = enabled }
    fun setData(data: PieData?) { this.data = data }

    /** Clears (null) or sets the highlighted slices; nothing is highlighted here. */
    fun highlightValues(@Suppress("UNUSED_PARAMETER") highs: Array<Any>?) { invalidate() }

    override fun onDraw(canvas: Canvas) {
        // No data draws nothing, where MPAndroidChart shows its no-data text.
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        val size = minOf(width, height).toFloat()
        val box = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        var start = -90f
        set.entries.forEachIndexed { i, e ->
            val sweep = if (total > 0f) e.value / total * 360f else 360f / set.entries.size
            slicePaint.color = set.colors[i % set.colors.size]
            // Slice space is cut from the sweep in degrees; MPAndroidChart makes it a gap in dp.
            canvas.drawArc(box, start, sweep - set.sliceSpace, true, slicePaint)
            start += sweep
        }
        slicePaint.color = holeColor
        canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100f, slicePaint)
        val layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length, centerPaint, size.toInt().coerceAtLeast(1))
            .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        canvas.save()
        canvas.translate(box.left, box.centerY() - layout.height / 2f)
        layout.draw(canvas)
        canvas.restore()
    }
}
