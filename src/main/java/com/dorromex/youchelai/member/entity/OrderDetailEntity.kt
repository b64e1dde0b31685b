package com.dorromex.youchelai.member.entity

import com.google.gson.annotations.SerializedName

/**
 * 积分/开通会员订单详情：下单的客户（[id]、手机号 [account]、姓名）、会员等级颜色 [color]
 * （MemberColorEnum 的编号）、订单号与金额
 */
data class OrderDetailEntity(
    @SerializedName("customer_id")
    var id: Int = 0,
    var account: String = "",
    var name: String = "",
    var color: Int = 0,
    @SerializedName("order_sn")
    var orderSn: String = "",
    var price: String = ""
)
