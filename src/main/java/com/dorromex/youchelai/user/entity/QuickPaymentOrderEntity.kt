package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/** The quick-pay order a cash flow entry came from. */
data class QuickPaymentOrderEntity(
    @SerializedName("order_sn") var orderSn: String = "", // 订单号
    var no: String = ""                                   // 流水号
)
