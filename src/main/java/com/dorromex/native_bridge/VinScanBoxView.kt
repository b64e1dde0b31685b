/*
 * Draws a scan frame over the whole view: a faint rounded-rectangle outline and four opaque
 * L-shaped corner marks. Both use one stroke paint, with all sizes given in dp.
 */
package com.dorromex.native_bridge

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class VinScanBoxView(activity: NativeBridgeVinScanActivity) : View(activity) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF12C194.toInt()
        strokeWidth = 4.dp().toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * Converts dp to pixels and truncates; for example, 15 dp at density 2.75 gives 41 px.
     */
    private fun Int.dp(): Int = (this * resources.displayMetrics.density).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val arm = 15.dp().toFloat()
        val radius = 5.dp().toFloat()
        // Insetting by half the stroke keeps the outline inside the view: at density 2 the stroke
        // is 8 px and the rectangle starts 4 px in.
        val rect = RectF(
            paint.strokeWidth / 2,
            paint.strokeWidth / 2,
            width - paint.strokeWidth / 2,
            height - paint.strokeWidth / 2
        )
        // A copy gets alpha 90 so the shared paint stays opaque for the corners.
        canvas.drawRoundRect(rect, radius, radius, Paint(paint).apply { alpha = 90 })
        paint.alpha = 255
        // The corner lines run along the view edges, so half of each stroke lies outside the
        // view's bounds.
        canvas.drawLine(0f, 0f, arm, 0f, paint)
        canvas.drawLine(0f, 0f, 0f, arm, paint)
        canvas.drawLine(width.toFloat(), 0f, width - arm, 0f, paint)
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), arm, paint)
        canvas.drawLine(0f, height.toFloat(), arm, height.toFloat(), paint)
        canvas.drawLine(0f, height.toFloat(), 0f, height - arm, paint)
        canvas.drawLine(width.toFloat(), height.toFloat(), width - arm, height.toFloat(), paint)
        canvas.drawLine(width.toFloat(), height.toFloat(), width.toFloat(), height - arm, paint)
    }
}
