package com.dorromex.youchelai.card.tool

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.dorromex.lib.util.ResourcesUtil

/**
 * Plain shape backgrounds built in code for the card screens.
 */
object DrawableFactory {
    /** A rectangle filled with [solidColor], a 1px [strokeColor] border and corners of [radius] */
    fun createShapeDrawable(
        @ColorRes solidColor: Int,
        @ColorRes strokeColor: Int,
        @DimenRes radius: Int
    ): Drawable = GradientDrawable().apply {
        setColor(ResourcesUtil.getColor(solidColor))
        setStroke(1, ResourcesUtil.getColor(strokeColor))
        cornerRadius = ResourcesUtil.getDimension2(radius)
    }
}
