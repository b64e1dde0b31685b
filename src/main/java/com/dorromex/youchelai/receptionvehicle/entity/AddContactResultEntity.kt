package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 添加车主/联系人的结果（调用方未读取其字段）
 */
class AddContactResultEntity
