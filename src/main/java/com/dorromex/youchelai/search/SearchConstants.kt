package com.dorromex.youchelai.search

import com.dorromex.lib.util.ResourcesUtil

/**
 * The search pages' constants: the page background they read as their background colour.
 */
object SearchConstants {
    /** 页面背景 */
    val BACKGROUND_COLOR: Int get() = ResourcesUtil.getColor(R.color.common_white)
}
