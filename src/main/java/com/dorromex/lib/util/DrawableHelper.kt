package com.dorromex.lib.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * Backgrounds drawn in code: filled rounded rectangles, outlined ones, per-corner radii and
 * gradients, built from colour and dimension resource ids (never from colour values or pixels).
 * A resource id of 0 means "none": no radius, no stroke.
 */
object DrawableHelper {
    private val context get() = Utils.getApp()

    private fun color(@ColorRes id: Int): Int = if (id == 0) 0 else ContextCompat.getColor(context, id)

    private fun size(@DimenRes id: Int): Float = if (id == 0) 0f else context.resources.getDimension(id)

    private fun shape(@ColorRes colorRes: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color(colorRes))
    }

    /** A rectangle filled with [colorRes], its corners rounded by [radius]. */
    fun createRoundDrawable(@ColorRes colorRes: Int, @DimenRes radius: Int = 0): Drawable =
        shape(colorRes).apply { cornerRadius = size(radius) }

    /** A rounded rectangle filled with [colorRes] and outlined 1dp in [strokeColorRes]. */
    fun createStrokeDrawable(@ColorRes colorRes: Int, @ColorRes strokeColorRes: Int, @DimenRes radius: Int): Drawable =
        shape(colorRes).apply {
            cornerRadius = size(radius)
            setStroke(Math.max(1, Math.round(context.resources.displayMetrics.density)), color(strokeColorRes))
        }

    /** A rounded rectangle filled with [colorRes] and outlined [strokeSizeRes] wide in [strokeColorRes]. */
    fun createStrokeDrawable(
        @ColorRes colorRes: Int,
        @DimenRes radius: Int,
        @ColorRes strokeColorRes: Int,
        @DimenRes strokeSizeRes: Int
    ): Drawable = shape(colorRes).apply {
        cornerRadius = size(radius)
        setStroke(Math.round(size(strokeSizeRes)), color(strokeColorRes))
    }

    /** Each corner has its own radius; a corner not given takes [radius]. */
    fun createCornerDrawable(
        @ColorRes colorRes: Int,
        @DimenRes radius: Int = 0,
        @DimenRes topLeftRadius: Int = radius,
        @DimenRes topRightRadius: Int = radius,
        @DimenRes bottomRightRadius: Int = radius,
        @DimenRes bottomLeftRadius: Int = radius
    ): Drawable = shape(colorRes).apply {
        val tl = size(topLeftRadius)
        val tr = size(topRightRadius)
        val br = size(bottomRightRadius)
        val bl = size(bottomLeftRadius)
        cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
    }

    /** Rounded at the top only (the first row of a card). */
    fun topRoundBackground(@ColorRes colorRes: Int, @DimenRes radius: Int): Drawable =
        createCornerDrawable(colorRes, 0, topLeftRadius = radius, topRightRadius = radius)

    /** Rounded at the bottom only (the last row of a card). */
    fun bottomRoundBackground(@ColorRes colorRes: Int, @DimenRes radius: Int): Drawable =
        createCornerDrawable(colorRes, 0, bottomRightRadius = radius, bottomLeftRadius = radius)

    /** Rounded at the top, with [backgroundColorRes] filling the cut-off corners behind it. */
    fun topRoundedBackground(@ColorRes colorRes: Int, @ColorRes backgroundColorRes: Int, @DimenRes radius: Int): Drawable =
        LayerDrawable(arrayOf(ColorDrawable(color(backgroundColorRes)), topRoundBackground(colorRes, radius)))

    /** A top-to-bottom gradient from [startColorRes] to [endColorRes], corners rounded by [radius]. */
    fun createGradientDrawable(@ColorRes startColorRes: Int, @ColorRes endColorRes: Int, @DimenRes radius: Int): Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color(startColorRes), color(endColorRes))).apply {
            cornerRadius = size(radius)
        }

    fun getDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
