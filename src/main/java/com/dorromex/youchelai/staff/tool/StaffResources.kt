package com.dorromex.youchelai.staff.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.R

/** Values the staff screens read by name. */
object StaffResources {
    /** The grey behind the staff detail pages. */
    val backgroundColor: Int
        get() = ResourcesUtil.getColor(R.color.common_gray_F2)

    /** [backgroundColor] under the name the card commission setting reads it by. */
    val pageBackground: Int
        get() = backgroundColor
}
