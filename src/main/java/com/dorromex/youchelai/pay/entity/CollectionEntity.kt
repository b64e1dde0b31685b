/*
 * Holds one collection request: order number, total amount, a payment type code and a list of
 * payment entries, read from JSON and passed as a Parcelable.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcelable
import com.dorromex.youchelai.pay.constant.CollectionTypeEnum
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The type defaults to the ORDER code of CollectionTypeEnum, and payment starts as an empty list.
 */
@Parcelize
data class CollectionEntity(
    @SerializedName("order_sn")
    var orderSn: String = "",

    @SerializedName("total_amount")
    var totalAmount: Int = 0,

    /**
     * 支付类型{@link CollectionTypeEnum }
     */
    var type: Int = CollectionTypeEnum.ORDER.type,

    var payment: ArrayList<com.dorromex.youchelai.pay.entity.PaymentEntity> = arrayListOf()
) : Parcelable
