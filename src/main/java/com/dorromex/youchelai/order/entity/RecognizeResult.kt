package com.dorromex.youchelai.order.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * 车辆识别 of an order's vehicle: its details as known ([topVehicleInfo]: VIN, model) and how many
 * tyre details are still missing ([tireComplete], 0: complete).
 */
class RecognizeResult(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    @SerializedName("tire_complete")
    var tireComplete: Int = 0,
)
