package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/** The recommendation of an inspection report: the vehicle and the problems with their services. */
class RecommendOrderEntity(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    @SerializedName("process_list")
    var processList: ArrayList<ProcessItemEntity> = arrayListOf()
)
