package com.dorromex.youchelai.home.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.VehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * One page of the vehicles that arrived, with the day's figures: all arrivals, and those passing
 * by, in the reception area, under construction and added by hand.
 */
class CameraListResult : BaseListEntity<VehicleInfoEntity>() {
    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("passing_vehicles")
    var passingVehicles: Int = 0

    @SerializedName("reception_area_vehicles")
    var receptionAreaVehicles: Int = 0

    @SerializedName("construction_vehicles")
    var constructionVehicles: Int = 0

    @SerializedName("manual_addition")
    var manualAddition: Int = 0
}
