package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 车型配置（调用方未读取其字段）
 */
class ModelConfigEntity
