/*
 * Holds one day's car-washing forecast, read from JSON fields by Gson and passed between Android
 * components as a Parcelable.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 天气信息
 */
@Parcelize
data class WeatherInfo(
    /**
     * 日期
     */
    @SerializedName("predict_date")
    var predictDate: String = "",

    /**
     * 擦车指数
     */
    @SerializedName("washing_index")
    var washingIndex: String = "",

    /**
     * 擦车指数描述
     */
    @SerializedName("washing_desc")
    var washingDesc: String = ""
) : Parcelable {

    /**
     * Joins date and index with two spaces, so "2" and "适宜" give "2  适宜"; with both fields empty
     * it is just the two spaces.
     */
    val suitableForCarWashing: String
        get() = "$predictDate  $washingIndex"
}
