package com.dorromex.youchelai.receptionvehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * 一个轮胎的位置和规格：[tireType] 1 左前、2 右前、3 左后、4 右后
 */
class TireItemEntity(
    @SerializedName("tire_type") var tireType: Int = 0,
    @SerializedName("tire") var singleTireEntity: SingleTireEntity = SingleTireEntity()
)

/**
 * 车辆的四个轮胎；[same] 为 true 时四个轮胎相同，只填第一个
 */
class TireListEntity(
    @SerializedName("tire_list") var tireList: ArrayList<TireItemEntity> = arrayListOf(),
    var same: Boolean = false
)

/** 查询轮胎信息的结果 */
class TireInfoEntity(
    @SerializedName("tire_info") var tireInfo: TireListEntity = TireListEntity()
)
