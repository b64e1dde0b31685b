/*
 * Draws an editable polygon over the view and lets the user drag its corners. Corners arrive
 * through initDrawPoints as x, y pairs in a 1280x720 frame. They are scaled to view pixels using
 * the size given to setLayoutParams, and they leave through getPointsList in the same frame.
 * Drawing and dragging happen only after showMask(true) with at least three points. A touch picks
 * the first corner within 80px, and dragging moves it with the position kept inside the view.
 */
package com.dorromex.youchelai.hardware.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.common.constant.Dimens
import androidx.core.content.ContextCompat

class IdentifyAreaView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Set by setLayoutParams; must be set before initDrawPoints, because scaling multiplies by it
     * and a zero size puts every point at the origin.
     */
    var viewWidth = 0f
    var viewHeight = 0f

    var areaEnabled = false

    val pointList = arrayListOf<PointF>()

    private var selectedPointIndex: Int? = null

    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.common_green_12)
        alpha = 120
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.common_green_12)
        alpha = 150
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }
    private val pointPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.common_green_12)
        style = Paint.Style.FILL
    }

    /** The view's size in pixels; the area's points are kept in a 1280x720 frame scaled to it. */
    fun setLayoutParams(width: Float, height: Float) {
        viewWidth = width
        viewHeight = height
        layoutParams = (layoutParams ?: android.view.ViewGroup.LayoutParams(0, 0)).apply {
            this.width = width.toInt()
            this.height = height.toInt()
        }
    }

    /** Shows the area with its handles ([show] true, while it is edited) or hides it. */
    fun showMask(show: Boolean) {
        // Needs three points because onDraw places its label using pointList[2].
        areaEnabled = show && pointList.size >= 3
        invalidate()
    }

    /** The area's corners, as x, y pairs in the 1280x720 frame (the order [getPointsList] gives). */
    fun initDrawPoints(points: List<Float>) {
        pointList.clear()
        // chunked(2) plus the size filter drops a trailing unpaired value, so [10, 20, 30] yields
        // one point.
        points.chunked(2).filter { it.size == 2 }.forEach {
            // Example: (640, 360) in a 1920x1080 view becomes (960, 540).
            pointList.add(PointF(it[0] / 1280 * viewWidth, it[1] / 720 * viewHeight))
        }
        invalidate()
    }

    // Returns the index of the first point within 80px of the touch, or null.
    fun findTouchedPoint(eventX: Float, eventY: Float): Int? {
        pointList.forEachIndexed { index, point ->
            if (PointF.length(eventX - point.x, eventY - point.y) < 80f) {
                return index
            }
        }
        return null
    }

    // Maps view coordinates to a 1280x720 frame, as x, y pairs.
    fun getPointsList(): ArrayList<Float> {
        val result = arrayListOf<Float>()
        pointList.forEach {
            // Inverse of initDrawPoints' scaling, so unmoved points round-trip to their input
            // values.
            result.add(it.x / viewWidth * 1280)
            result.add(it.y / viewHeight * 720)
        }
        return result
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (areaEnabled) {
            // Edges follow list order and close back to the first point, so the list order defines
            // the polygon's outline.
            val path = Path()
            path.moveTo(pointList[0].x, pointList[0].y)
            for (i in 1 until pointList.size) {
                path.lineTo(pointList[i].x, pointList[i].y)
            }
            path.close()
            canvas.drawPath(path, fillPaint)
            // Stroke is drawn after fill so the outline sits on top.
            canvas.drawPath(path, strokePaint)
            pointList.forEach {
                // Handles are drawn with a 25px radius, while findTouchedPoint accepts touches up
                // to 80px away.
                canvas.drawCircle(it.x, it.y, 25f, pointPaint)
            }
            val text = getString(R.string.hardware_identify_area)
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, R.color.common_green_12)
            paint.textSize = Dimens.textSize()
            paint.textAlign = Paint.Align.CENTER
            // Centred on the midpoint between the first and third corners, the diagonal of a
            // four-corner area.
            canvas.drawText(text, (pointList[0].x + pointList[2].x) / 2, (pointList[0].y + pointList[2].y) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // X and Y are clamped to 0..measuredWidth and 0..measuredHeight so a dragged point stays
        // within the view.
        var y = if (event.y > measuredHeight) {
            measuredHeight.toFloat()
        } else if (event.y < 0) {
            0f
        } else {
            event.y
        }
        val x = event.x.coerceIn(0f, measuredWidth.toFloat())
        if (areaEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Hit test uses the raw, unclamped touch position.
                    selectedPointIndex = findTouchedPoint(event.x, event.y)
                    if (selectedPointIndex != null) {
                        // Returning true on DOWN claims the gesture so later MOVE events reach
                        // this view; a miss falls through to super.
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (selectedPointIndex != null) {
                        // Stores view pixels; getPointsList converts them back to the 1280x720
                        // frame.
                        pointList[selectedPointIndex!!].set(x, y)
                        invalidate()
                        return true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Clears the selection but still passes UP to super.
                    selectedPointIndex = null
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
