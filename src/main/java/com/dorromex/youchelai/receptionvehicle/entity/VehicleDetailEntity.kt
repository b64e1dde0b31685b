package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 车辆详情（调用方未读取其字段）
 */
class VehicleDetailEntity
