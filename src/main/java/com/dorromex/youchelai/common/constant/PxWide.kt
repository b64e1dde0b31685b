package com.dorromex.youchelai.common.constant

import android.content.res.Resources

/** Width of the design the sizes are given in: Dimens.dp_750 spans the whole screen. */
private const val DESIGN_WIDTH = 750f

/**
 * A size of the 750 px wide design in pixels of this screen, rounded to the nearest pixel
 * (at least 1 for a positive size).
 */
val Float.pxWideX: Int
    get() {
        val px = this * Resources.getSystem().displayMetrics.widthPixels / DESIGN_WIDTH
        return if (this > 0f && px < 1f) 1 else (px + 0.5f).toInt()
    }
