package com.dorromex.youchelai.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * The answer to a collection request: the order is paid already ([isPay], e.g. an offline payment)
 * or the code to show ([qrCode]) and the trade to poll ([tradeNo]).
 */
data class CollectResultEntity(
    @SerializedName("is_pay")
    var isPay: Boolean = false,
    @SerializedName("qr_code")
    var qrCode: String = "",
    @SerializedName("trade_no")
    var tradeNo: String = ""
)
