package com.dorromex.youchelai.order.entity

import androidx.annotation.ColorRes

/** One row of the order funnel: how many orders ([num]) reached a step ([name]), in [colorRes]. */
class StatisticsItem(
    val num: Int,
    val name: String,
    @ColorRes val colorRes: Int,
)
