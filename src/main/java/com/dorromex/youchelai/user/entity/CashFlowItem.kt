package com.dorromex.youchelai.user.entity

import com.google.gson.annotations.SerializedName

/** One row of the cash flow list; amounts in fen, times as server text. */
data class CashFlowItem(
    @SerializedName("trade_no") var tradeNo: String = "",
    @SerializedName("trade_type") var tradeType: Int = 0,         // CashFlowTypeEnum
    var title: String = "",
    var icon: String = "",
    @SerializedName("pay_amount") var payAmount: Int = 0,
    @SerializedName("total_amount") var totalAmount: Int = 0,
    @SerializedName("yee_fee") var yeeFee: Int = 0,
    @SerializedName("platform_fee") var platformFee: Int = 0,
    @SerializedName("pay_time") var payTime: String = "",        // "yyyy-MM-dd HH:mm:ss"
    @SerializedName("arrival_time") var arrivalTime: String = "",
    var status: Int = 0,                                          // WithdrawalStatusEnum
    @SerializedName("shop_name") var shopName: String = "",
    @SerializedName("order_sn") var orderSn: String = "",        // the withdrawal's or the refunded order's number
    @SerializedName("is_system") var isSystem: Boolean? = null   // a refund the system made
)
