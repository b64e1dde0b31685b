package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/** Whether the vehicle's registered information changed ([hasUpdate] 1) and the new information. */
class VehicleUpdateInfoEntity(
    @SerializedName("has_update")
    var hasUpdate: Int = 0,
    @SerializedName("new_top_vehicle_info")
    var newTopVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()
)
