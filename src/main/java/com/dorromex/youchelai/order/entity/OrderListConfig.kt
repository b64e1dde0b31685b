package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** 订单列表配置: the order states (OrderQueryStatusEnum values) the order list shows as tabs. */
class OrderListConfig(
    @SerializedName("status")
    var status: ArrayList<Int> = arrayListOf(),
)
