package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 车辆验证结果实体
 */
@Parcelize
data class VehicleVerifyResultEntity(
    /**
     * 车辆信息
     */
    @SerializedName("topVehicleInfo")
    var vehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),

    /**
     * 车辆状态
     */
    @SerializedName("state")
    var state: String = ""
): Parcelable
