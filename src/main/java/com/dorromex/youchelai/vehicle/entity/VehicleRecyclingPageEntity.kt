package com.dorromex.youchelai.vehicle.entity

/** 回收站：the deleted vehicles of the shop */
class VehicleRecyclingPageEntity(
    var list: ArrayList<VehicleRecyclingEntity> = arrayListOf()
)
