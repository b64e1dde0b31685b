/*
 * Holds an order adjustment as Gson-mapped, Parcelable fields on top of AdjustDiscountEntity, each
 * defaulting to empty or zero. Two predicates read the order and return types to decide which
 * sections apply.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdjustOrderEntity(
    @SerializedName("package_card_deduction")
    var packageCardDeduction: ArrayList<PackageCardDeductionEntity> = arrayListOf(),
    @SerializedName("drive_times")
    var driveTimes: Int = 0,
    @SerializedName("drive_discount_amount")
    var driveDiscountAmount: Int = 0,
    @SerializedName("drive_origin_amount")
    var driveOriginAmount: Int = 0,
    @SerializedName("service_scope")
    var serviceScope: Int = 0,
    @SerializedName("order_sn")
    var orderSn: String = "",
    @SerializedName("order_type")
    var orderType: Int = 0,
    @SerializedName("return_type")
    var returnType: Int = 0,
) : AdjustDiscountEntity(), Parcelable {
    /**
     * True if either type equals 1, so returnType 1 alone is enough even when orderType is 3.
     */
    fun isShowCabinet(): Boolean = orderType == 1 || returnType == 1

    fun isShowDrive(): Boolean = orderType == 3
}
