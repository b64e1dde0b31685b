/*
 * Draws a half ring across the top of the view: a light gray track with an orange arc over it
 * showing progress. setCurrentStep stores a fraction and triggers a redraw. onDraw turns that
 * fraction into degrees over the same 180-degree span, starting at the left end.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SemicircleView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val backgroundPaint = Paint()
    private val progressPaint = Paint()
    /**
     * Meant as a fraction of the half ring, e.g. 0.5 gives a 90-degree sweep. It is not clamped.
     */
    private var currentStep: Float = 0f

    init {
        backgroundPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 10f
            color = Color.parseColor("#F2F6F8")
            strokeCap = Paint.Cap.ROUND
        }
        progressPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 10f
            color = Color.parseColor("#FA911D")
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Uses an oval twice the view's height so that only its upper half falls inside the view.
        // For a 200×110 view the rect is (10, 10, 190, 200), so the arc tops out at y=10 and ends
        // at y=105.
        val rectF = RectF(
            10f,
            10f,
            width.toFloat() - 10,
            (height.toFloat() - 10) * 2
        )

        // Starts at the left (180°) and sweeps 180° clockwise over the top to the right.
        canvas.drawArc(rectF, 180f, 180f, false, backgroundPaint)

        canvas.drawArc(rectF, 180f, currentStep * 180f, false, progressPaint)
    }

    /**
     * Expects a value from 0 to 1; the arc is redrawn right away.
     */
    fun setCurrentStep(step: Float) {
        currentStep = step
        invalidate() // 刷新视图
    }
}
