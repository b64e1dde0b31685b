// Stand-in for RealtimeBlurView (not served): draws its overlay colour over its bounds through
// drawBlurredBitmap, with a plain copy of nothing behind it (no live blur).
package com.github.mmin18.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

open class RealtimeBlurView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val overlayColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width > 0 && height > 0) {
            drawBlurredBitmap(canvas, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), overlayColor)
        }
    }

    protected open fun drawBlurredBitmap(canvas: Canvas?, bitmap: Bitmap?, overlayColor: Int) {
        canvas?.drawColor(overlayColor)
    }
}
