/*
 * Draws a circular progress indicator: a background circle or ring, with a progress arc on top.
 * The constructor reads colors, stroke width, style, max and progress from XML attributes.
 * onMeasure then derives the center, radius and arc rectangle, which onDraw uses on every redraw.
 * setProgress and setMax store the new value and request a redraw from any thread.
 */
package com.dorromex.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CircleProgressBar : View {

    companion object {
        /**
         * Style value that draws the background as a solid disc; every other value draws a ring of
         * strokeWidth.
         */
        private const val FILL = 1
    }

    private var strokeWidth = 0f

    /** 空心还是实心 */
    private var style = 0
    private var max: Int = 100

    private var progress: Int = 0

    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    private var paint: Paint = Paint()

    private var backgroundColor: Int = Color.RED
    private var processColor: Int = Color.GREEN

    /**
     * Square inset by half the stroke width so the arc's stroke stays inside the view. For
     * example, a 200x100 view with strokeWidth 10 gives radius 50, center (100, 50) and bounds
     * left 55, top 5, right 145, bottom 95.
     */
    private var arcBounds: RectF = RectF()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)

        backgroundColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_backgroundColor, Color.RED)
        processColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_processColor, Color.GREEN)
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_progress_width, 10f)
        style = typedArray.getInteger(R.styleable.CircleProgressBar_progress_style, 0)
        max = typedArray.getInteger(R.styleable.CircleProgressBar_progress_max, 100)
        progress = typedArray.getInteger(R.styleable.CircleProgressBar_progress_progress, 0)

        typedArray.recycle()
        paint.isAntiAlias = true
    }

    private fun refresh() {
        // invalidate may only be called on the main thread, while postInvalidate queues the redraw
        // from any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        refresh()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = backgroundColor
        if (style == FILL) {
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            canvas.drawCircle(centerX, centerY, radius, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            // Shrinking the radius by half the stroke keeps the ring inside the view and on the
            // same circle as the progress arc.
            canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2, paint)
        }
        paint.color = processColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        // Starts at 12 o'clock and sweeps clockwise in proportion to progress; for example,
        // progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(arcBounds, -90f, progress * 360f / max, false, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        radius = min(measuredWidth, measuredHeight) / 2f
        centerX = measuredWidth / 2f
        centerY = measuredHeight / 2f
        arcBounds.left = centerX - radius + strokeWidth / 2
        arcBounds.right = centerX + radius - strokeWidth / 2
        arcBounds.top = centerY - radius + strokeWidth / 2
        arcBounds.bottom = centerY + radius - strokeWidth / 2
    }

    fun setMax(max: Int) {
        this.max = max
        refresh()
    }

}
