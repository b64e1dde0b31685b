package com.dorromex.youchelai.customer.entity

/** 客户筛选项：类型码 [type]（1 会员 … 5 其他）、名称 [filterName]、是否选中 */
class CustomerFilterEntity(
    var type: Int = 0,
    var filterName: String = "",
    var isSelected: Boolean = false
)
