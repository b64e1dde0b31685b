/*
 * Image view that takes its width from the parent and forces its height from aspectRatio.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context, attrs, defStyleAttr
) {
    var aspectRatio: Float = 16f / 9f
        set(value) {
            field = value
            // Remeasures so a new ratio changes the height at once.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 1600 at the default 16/9 gives an exact height of 900.
        val height = size / aspectRatio

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }

    companion object
}
