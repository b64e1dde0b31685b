package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 轮胎外观参数
 */
@Parcelize
data class TireAppearanceParam(
    @SerializedName("prick_hole")
    var prickHole: PrickHoleParam = PrickHoleParam(),
    var abrasion: Int = 0,
    var cut: Int = 0,
    var aged: Int = 0,
    @SerializedName("fall_block")
    var fallBlock: Int = 0,
    var swell: Int = 0,
    var images: ArrayList<String> = arrayListOf(),
) : Parcelable
