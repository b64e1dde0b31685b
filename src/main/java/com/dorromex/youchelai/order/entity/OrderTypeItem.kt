package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.constant.OrderTypeEnum

/** One order type in the order filter, ticked ([isSelected]) or not. */
class OrderTypeItem(
    val orderType: OrderTypeEnum,
    var isSelected: Boolean = false,
)
