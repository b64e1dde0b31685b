/*
 * Draws a dashed line, horizontal by default or vertical when dashOrientation is 1. Segments are
 * lineWidth long, separated by gaps of dashWidth, and lineHeight sets the stroke thickness. Style
 * attributes are read once at construction. onMeasure records the space left after padding, which
 * the drawing loops fill with segments.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorromex.youchelai.common.R

class DashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var dashWidth: Float = 0f
    private var lineHeight: Float = 0f
    private var lineWidth: Float = 0f
    private var lineColor: Int = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var availableWidth = 0
    private var availableHeight = 0
    private var dashOrientation = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DashView, 0, 0).apply {
            // The fallback values are raw pixels, not dp.
            dashWidth = getDimension(R.styleable.DashView_dashWidth, 100f)
            lineHeight = getDimension(R.styleable.DashView_lineHeight, 10f)
            lineWidth = getDimension(R.styleable.DashView_lineWidth, 100f)
            lineColor = getColor(R.styleable.DashView_lineColor, 0xFF9E9E9E.toInt())
            dashOrientation = getInteger(R.styleable.DashView_dashOrientation, 0)

            paint.color = lineColor
            // The stroke thickness comes from lineHeight, so lineWidth is the length of each
            // segment, not its thickness.
            paint.strokeWidth = lineHeight

            recycle()
        }
    }

    private fun drawHorizontalDash(canvas: Canvas) {
        val saveCount: Int = canvas.save()
        val points = floatArrayOf(0f, 0f, lineWidth, 0f)
        try {
            // A stroke straddles its path, so shifting down by half the thickness keeps the whole
            // line inside the view.
            canvas.translate(0f, lineHeight / 2)
            var i = 0f
            // Starts a segment at each step of lineWidth plus dashWidth while the start fits. For
            // example, with a width of 300, lineWidth 100 and dashWidth 100, segments start at 0
            // and 200. The last one can run past the edge.
            while (i <= availableWidth) {
                canvas.drawLines(points, paint)
                canvas.translate(lineWidth + dashWidth, 0f)
                i += lineWidth + dashWidth
            }
        } finally {
            // Restoring in finally undoes every translate, even if drawing throws.
            canvas.restoreToCount(saveCount)
        }
    }

    private fun drawVerticalDash(canvas: Canvas) {
        val saveCount: Int = canvas.save()
        val points = floatArrayOf(0f, 0f, 0f, lineWidth)
        try {
            // Same half-thickness shift as the horizontal case, applied along x.
            canvas.translate(lineHeight / 2, 0f)
            var i = 0f
            while (i <= availableHeight) {
                canvas.drawLines(points, paint)
                canvas.translate(0f, lineWidth + dashWidth)
                i += lineWidth + dashWidth
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dashOrientation == 1) {
            drawVerticalDash(canvas)
        } else {
            drawHorizontalDash(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the spec size minus padding for the drawing loops, ignoring any size
        // super.onMeasure chose.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        if (dashOrientation == 0) {
            // Orientation 0 makes the view as thick as the stroke across the line: a lineHeight of
            // 10.5 becomes 10.
            setMeasuredDimension(availableWidth, lineHeight.toInt())
        } else {
            setMeasuredDimension(lineHeight.toInt(), availableHeight)
        }
    }

    companion object
}
