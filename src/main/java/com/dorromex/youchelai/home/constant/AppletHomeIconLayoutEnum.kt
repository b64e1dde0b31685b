package com.dorromex.youchelai.home.constant

import com.dorromex.youchelai.home.R

/**
 * 小程序首页图标排列方式: [value] is the number of icons of each row (a row holds one or two),
 * [resId] the picture of the arrangement. The first slot is always the order icon.
 */
enum class AppletHomeIconLayoutEnum(val value: List<Int>, val resId: Int) {
    ONE_TWO(listOf(1, 2), R.drawable.home_icon_layout_one_two),
    TWO_TWO(listOf(2, 2), R.drawable.home_icon_layout_two_two),
    ONE_ONE_TWO(listOf(1, 1, 2), R.drawable.home_icon_layout_one_one_two),
    ONE_TWO_TWO(listOf(1, 2, 2), R.drawable.home_icon_layout_one_two_two),
    TWO_TWO_TWO(listOf(2, 2, 2), R.drawable.home_icon_layout_two_two_two)
}
