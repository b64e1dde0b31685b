package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/** The projects a tyre inspection report asks to handle: the important and the suggested ones. */
class InspectResultEntity(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var important: ArrayList<InspectProjectEntity> = arrayListOf(),
    var suggest: ArrayList<InspectProjectEntity> = arrayListOf()
)
