package com.dorromex.youchelai.home.constant

import com.dorromex.youchelai.home.R

/**
 * The background of a person's name avatar: one of a few colours, always the same for the same
 * name.
 */
object AvatarColors {
    private val backgrounds = intArrayOf(
        R.drawable.home_avatar_bg_blue,
        R.drawable.home_avatar_bg_green,
        R.drawable.home_avatar_bg_orange,
        R.drawable.home_avatar_bg_purple
    )

    fun getBackgroundRes(name: String): Int = backgrounds[Math.floorMod(name.hashCode(), backgrounds.size)]
}
