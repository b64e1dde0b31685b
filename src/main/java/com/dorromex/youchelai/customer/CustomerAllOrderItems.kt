package com.dorromex.youchelai.customer

import com.dorromex.youchelai.customer.entity.CustomerAllOrderEntity

import com.dorromex.youchelai.customer.R

/**
 * A row of the customer's latest orders as the platform statistics build it: [value] is the status
 * text in [valueColor], [name] the content line, [orderId] the order number of an order row and
 * [id] the id of a construction or reservation row.
 */
fun CustomerAllOrderEntity(
    title: String,
    titleColor: Int,
    value: String,
    valueColor: Int = R.color.common_black_1F,
    name: String,
    time: String = "",
    type: Int,
    orderId: String = "",
    orderStatus: Int = 0,
    id: Int = 0
) = CustomerAllOrderEntity(
    title = title,
    titleColor = titleColor,
    statusName = value,
    statusColor = valueColor,
    content = name,
    time = time,
    type = type,
    orderSn = orderId,
    orderStatus = orderStatus,
    orderId = id
)
