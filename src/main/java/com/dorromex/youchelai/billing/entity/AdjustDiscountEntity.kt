/*
 * Carries a discount adjustment as a Parcelable that Gson maps from snake_case JSON keys: the
 * overall type, reason and amount, the per-service adjustments, and the cabinet amounts.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so the class can be built with no arguments; it is open to
 * subclassing.
 */
@Parcelize
open class AdjustDiscountEntity(
    @SerializedName("adjust_discount_type")
    var adjustDiscountType: Int = 0,
    @SerializedName("adjust_discount_reason")
    var adjustDiscountReason: String = "",
    @SerializedName("adjust_discount_amount")
    var adjustDiscountAmount: Int = 0,
    @SerializedName("adjust_discount_service")
    var adjustDiscountService: ArrayList<AdjustDiscountServiceEntity> = arrayListOf(),
    @SerializedName("adjust_cabinet_amount")
    var adjustCabinetAmount: Int = 0,
    @SerializedName("cabinet_origin_amount")
    var cabinetOriginAmount: Int = 0,
    @SerializedName("cabinet_discount_amount")
    var cabinetDiscountAmount: Int = 0,
) : Parcelable
