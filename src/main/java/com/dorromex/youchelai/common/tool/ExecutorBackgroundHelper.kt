package com.dorromex.youchelai.common.tool

import androidx.annotation.DrawableRes
import com.dorromex.youchelai.common.R

/**
 * The round background behind an executor's name (the avatar of a task's or a business's
 * executor): one of four colours, always the same for the same name; no name gets the first.
 */
object ExecutorBackgroundHelper {
    private val backgrounds = intArrayOf(
        R.drawable.common_bg_avatar_1,
        R.drawable.common_bg_avatar_2,
        R.drawable.common_bg_avatar_3,
        R.drawable.common_bg_avatar_4
    )

    @DrawableRes
    fun getBackgroundRes(name: String?): Int =
        if (name.isNullOrEmpty()) backgrounds[0] else backgrounds[Math.floorMod(name.hashCode(), backgrounds.size)]
}
