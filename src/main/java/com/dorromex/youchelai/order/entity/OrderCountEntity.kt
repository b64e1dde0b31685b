package com.dorromex.youchelai.order.entity

import com.google.gson.annotations.SerializedName

/** 订单统计: the orders of a period by step (new, key left in the cabinet, taken, at the shop). */
class OrderCountEntity(
    @SerializedName("new")
    var new: Int = 0,
    @SerializedName("save_key")
    var saveKey: Int = 0,
    @SerializedName("taking")
    var taking: Int = 0,
    @SerializedName("to_shop")
    var toShop: Int = 0,
)
