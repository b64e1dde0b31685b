/*
 * Holds growth levels and values, single-consume amounts, level names, colors, consume and
 * service-type lists, and a rule-set flag. Gson reads these through the SerializedName keys, and
 * @Parcelize makes the class Parcelable.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a no-argument constructor exists and JSON keys that are missing
 * keep those defaults.
 */
@Parcelize
data class AddedCardEntity(
    @SerializedName("prev_growth_level")
    var prevGrowthLevel: Int = 0,
    @SerializedName("next_growth_level")
    var nextGrowthLevel: Int = 0,
    @SerializedName("prev_growth_value")
    var prevGrowthValue: Int = 0,
    @SerializedName("next_growth_value")
    var nextGrowthValue: Int = 0,
    @SerializedName("prev_single_consume")
    var preSingleConsume: Int = 0,
    @SerializedName("next_single_consume")
    var nextSingleConsume: Int = 0,
    @SerializedName("level_name")
    var levelName: ArrayList<String> = ArrayList(),
    @SerializedName("color")
    var color: ArrayList<Int> = ArrayList(),
    @SerializedName("total_consume")
    var totalConsume: ArrayList<TotalConsume> = ArrayList(),
    @SerializedName("service_type")
    var serviceType: ArrayList<ServiceType> = ArrayList(),
    @SerializedName("rule_set")
    var isRuleHasBeenSet: Boolean = false
) : Parcelable
