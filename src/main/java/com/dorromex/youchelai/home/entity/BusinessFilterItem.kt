package com.dorromex.youchelai.home.entity

/**
 * One business of the business filter: its number (-1 for 全部), the count of its messages and
 * whether it is chosen.
 */
class BusinessFilterItem(
    var businessNumber: Int = 0,
    var businessCount: Int = 0,
    var isSelected: Boolean = false
)
