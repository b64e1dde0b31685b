package com.dorromex.youchelai.member.entity

import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.google.gson.annotations.SerializedName

/**
 * 一个会员等级：名称、颜色、级别、升级条件、成长值比例与门槛、有效期（月，-1 永久）、
 * 升级礼包、权益、状态（1 生效，2 未生效）与会员价不可用时段
 */
class GradeEntity(
    var id: Int = 0,
    var name: String = "",
    var color: Int = 0,
    var level: Int = 0,
    @SerializedName("condition_list")
    var conditionList: ArrayList<ConditionsEntity> = arrayListOf(),
    @SerializedName("growth_proportion")
    var growthProportion: GrowthProportionEntity = GrowthProportionEntity(),
    @SerializedName("growth_value")
    var growthValue: Int = 0,
    var validity: Int = 0,
    @SerializedName("upgrade_package_list")
    var upgradePackageList: ArrayList<UpgradePackageEntity> = arrayListOf(),
    @SerializedName("equity")
    var equityEntity: EquityEntity = EquityEntity(),
    var status: Int = 0,
    @SerializedName("unavailable_time")
    var unavailableTime: UnavailableTimeEntity = UnavailableTimeEntity()
)
