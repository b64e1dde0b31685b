package com.dorromex.youchelai.receptionvehicle.entity

/**
 * 车辆的车主和联系人
 */
class OwnerAndContactEntity(
    /** 车主；id 为 0 表示没有车主记录 */
    var owner: OwnerEntity = OwnerEntity(),
    /** 联系人列表 */
    var contactList: ArrayList<ContactEntity> = arrayListOf()
)
