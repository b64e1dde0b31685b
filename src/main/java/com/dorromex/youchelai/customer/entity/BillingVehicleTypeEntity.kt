package com.dorromex.youchelai.customer.entity

/** 开单时不可选的车辆类型（1 小程序绑定、2 开卡绑定、3 消费过的车辆） */
class BillingVehicleTypeEntity(var type: ArrayList<Int> = arrayListOf())
