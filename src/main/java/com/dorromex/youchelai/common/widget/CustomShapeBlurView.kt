/*
 * Draws the blurred bitmap from RealtimeBlurView clipped to a rounded rectangle of radius dp, then
 * paints the overlay colour over the same rounded shape. The bitmap is scaled to the view's size
 * through a shader matrix, so any bitmap size fills the view. Setting radius redraws the view.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import com.github.mmin18.widget.RealtimeBlurView

/**
 * 模糊View
 */
class CustomShapeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RealtimeBlurView(context, attrs) {
    private val paint = Paint()
    /**
     * Only right and bottom are ever set, so left and top stay 0 and the rect covers the whole
     * view.
     */
    private val bounds = RectF()
    var radius = 15F
        set(value) {
            field = value
            invalidate()
        }

    override fun drawBlurredBitmap(canvas: Canvas?, bitmap: Bitmap?, overlayColor: Int) {
        bitmap ?: return

        //做个圆角处理
        bounds.apply {
            right = width.toFloat()
            bottom = height.toFloat()
        }

        paint.apply {
            reset()
            isAntiAlias = true
        }

        //跟控件大小相等
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        //bitmap宽高跟控件大小要匹配
        val matrix = Matrix()
        // Scales the bitmap by the view-to-bitmap ratio: a 50×50 bitmap in a 200×200 view is
        // scaled by 4 on each axis.
        matrix.postScale(
            bounds.width() / bitmap.width,
            bounds.height() / bitmap.height
        )
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        canvas?.drawRoundRect(
            bounds,
            dpToPx(radius),
            dpToPx(radius),
            paint
        )
        // Resetting clears the shader, so the second pass paints a flat overlay colour rather than
        // the bitmap again.
        paint.apply {
            reset()
            isAntiAlias = true
            color = overlayColor
        }

        canvas?.drawRoundRect(
            bounds,
            dpToPx(radius),
            dpToPx(radius),
            paint
        )
    }

    /**
     * Converts at draw time, so radius is always read as dp for the current display.
     */
    private fun dpToPx(value: Float) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value, resources.displayMetrics
        )
}
