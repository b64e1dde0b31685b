package com.dorromex.youchelai.receptionvehicle.entity

import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.google.gson.annotations.SerializedName

/**
 * 一条里程和保养记录
 */
class MileageRecord(
    /** 当时的里程（km） */
    @SerializedName("current_mileage")
    var currentMileage: Int = 0,
    /** 下次保养里程（km），0 为未填 */
    @SerializedName("next_mileage")
    var nextMileage: Int = 0,
    /** 下次保养时间 */
    @SerializedName("next_time")
    var nextTime: String = "",
    /** 添加时间（毫秒） */
    @SerializedName("update_time")
    var updateTime: Long = 0,
    /** 1 商家添加，其他为车主添加 */
    var type: Int = 0
)

/** 车辆的里程记录：车辆顶部信息和记录（最近的在前） */
class MileageListEntity(
    @SerializedName("top_vehicle_info")
    var topVehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity(),
    var list: ArrayList<MileageRecord> = arrayListOf()
)
