package com.dorromex.youchelai.common.entity

import com.google.gson.annotations.SerializedName

/**
 * A member level order (等级开通记录): a row of the member module's score order lists, and the
 * order a cash flow entry of trade type "会员订单" came from.
 */
data class ScoreOrderEntity(
    @SerializedName("order_sn") var orderSn: String = "", // 订单号
    var no: String = ""                                   // 流水号
)
