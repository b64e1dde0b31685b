/*
 * Holds one tire's inspection data, with JSON keys mapped through Gson and nested appearance,
 * tread-depth, inflation and bead objects, and is Parcelable so it can be passed between Android
 * components.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so a no-argument constructor exists and absent JSON fields keep
 * these defaults.
 */
@Parcelize
data class TireInfoParamEntity(
    @SerializedName("tyre_type")
    var type: Int = 0,
    var brand: String = "", //轮胎品牌
    var specification: String = "", //轮胎规格
    @SerializedName("production_date")
    var productionDate: String = "", //生产日期
    var facade: TireAppearanceParam = TireAppearanceParam(), //轮胎外观
    @SerializedName("figure_deepness")
    var figureDeepness: FigureDeepnessParam = FigureDeepnessParam(), //花纹深度
    var air: AirParam = AirParam(), //打气情况
    var bead: BeadParam = BeadParam(),  //胎圈
    var desc: String = "",  //备注说明
) : Parcelable
