package com.dorromex.youchelai.order.entity

/** A reservation state offered by the reservation filter (1 待到店, 2 已到店, 3 已过期, 4 已取消). */
data class FilterItem(
    var reserveType: Int = 0,
    var isSelected: Boolean = false
)
