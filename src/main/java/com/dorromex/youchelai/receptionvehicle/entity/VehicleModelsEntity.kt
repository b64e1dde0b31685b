package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 车型列表（调用方未读取其字段）
 */
class VehicleModelsEntity
