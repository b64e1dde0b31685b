package com.dorromex.youchelai.shop.entity

/** One entry of the kanban's bottom navigation: its [type] (KBNavTypeEnum) and [status] 1 shown. */
data class KBNavItem(
    var type: Int = 0,
    var status: Int = 0
)
