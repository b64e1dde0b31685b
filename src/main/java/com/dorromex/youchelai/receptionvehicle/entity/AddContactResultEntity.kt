package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 添加车主/联系人的结果：新记录的 id
 */
class AddContactResultEntity(
    var id: Int = 0
)
