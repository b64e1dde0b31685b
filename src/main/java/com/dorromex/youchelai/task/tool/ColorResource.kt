package com.dorromex.youchelai.task.tool

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.task.R

/** The task pages' colours: the grey page background of the settings pages. */
object ColorResource {
    val pageBackground: Int get() = ResourcesUtil.getColor(R.color.common_gray_F2)
}
