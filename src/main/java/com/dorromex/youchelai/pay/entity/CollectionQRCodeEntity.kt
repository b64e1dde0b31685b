/*
 * Carries the WeChat and Alipay QR code strings and the trade number for one collection.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * This is a plain class, not a data class, so it has no generated equals or copy.
 */
@Parcelize
class CollectionQRCodeEntity(
    @SerializedName("wx_qr_code")
    var weChatQRCode: String = "",

    @SerializedName("ali_qr_code")
    var alipayQRCode: String = "",

    @SerializedName("trade_no")
    var tradeNo: String = ""
) : Parcelable
