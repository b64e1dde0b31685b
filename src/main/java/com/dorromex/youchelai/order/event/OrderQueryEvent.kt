package com.dorromex.youchelai.order.event

import com.dorromex.youchelai.order.constant.OrderPayStatusEnum

/**
 * The order list filter the order page's filter panel confirms: order types, a time range, the
 * payment state and the order states, as the order lists apply it.
 */
data class OrderQueryEvent(
    val orderType: ArrayList<Int>,
    val startTime: Long,
    val endTime: Long,
    val payStatus: OrderPayStatusEnum,
    val orderStatus: ArrayList<Int>,
)
