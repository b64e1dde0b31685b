package com.dorromex.youchelai.investment.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.investment.R

/**
 * The colours the franchise screens give as their background (getBackgroundColor answers a colour,
 * not a resource id).
 */
object ResourceIds {
    /** The management tab's and the terms sheet's gray. */
    val backgroundColor: Int
        get() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /** The information page's gray. */
    val pageBackground: Int
        get() = ResourcesUtil.getColor(R.color.common_gray_F2)
}
