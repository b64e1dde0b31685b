/*
 * Describes a payment's final result: trade number, status and type codes, the offline channel's
 * ID, icon and name, and the amount, read from JSON and passed as a Parcelable.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The amount field has no SerializedName, so Gson matches it by the field name itself; numbers
 * default to zero and strings to empty.
 */
@Parcelize
data class FinalPaymentEntity(
    @SerializedName("trade_no")
    var tradeNo: String = "",

    /**
     * 支付状态
     */
    @SerializedName("pay_status")
    var payStatus: Int = 0,


    /**
     * 支付类型
     */
    @SerializedName("pay_type")
    var payType: Int = 0,

    /**
     * 线下支付渠道ID
     */
    @SerializedName("payment_offline_id")
    var paymentOfflineId: Int = 0,

    /**
     * 线下支付渠道图标
     */
    @SerializedName("payment_offline_icon")
    var paymentOfflineIcon: String = "",

    /**
     * 线下支付渠道名称
     */
    @SerializedName("payment_offline_name")
    var paymentOfflineName: String = "",

    /**
     * 交易额
     */
    var amount: Int = 0

) : Parcelable
