package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the vehicles added in a period, with how many were added in all. */
class StatisticsEntity : BaseListEntity<VehicleItemEntity>() {
    var total: Int = 0
}
