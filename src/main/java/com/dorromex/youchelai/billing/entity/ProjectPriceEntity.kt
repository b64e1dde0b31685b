/*
 * Carries a project's discount, member and man-hour cost price ranges, filled by Gson from
 * snake_case JSON keys and passed between Android components as a Parcelable.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import com.dorromex.youchelai.common.entity.PriceRangeEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProjectPriceEntity(
    @SerializedName("discount_price")
    var discountPrice: PriceRangeEntity = PriceRangeEntity(),
    @SerializedName("member_price")
    var memberPrice: PriceRangeEntity = PriceRangeEntity(),
    @SerializedName("man_hour_cost")
    var manHourTotalCost: PriceRangeEntity = PriceRangeEntity()
) : Parcelable
