package com.dorromex.youchelai.vehicle.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.vehicle.R

/** Colours the vehicle pages share. */
object VehicleTheme {
    /** The page background behind the cards (the light grey of the app's pages). */
    val backgroundColor: Int
        get() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /** [backgroundColor] under the name the vehicle index page reads it by */
    val background: Int get() = backgroundColor
}
