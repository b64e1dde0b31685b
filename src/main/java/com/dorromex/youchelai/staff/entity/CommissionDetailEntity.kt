package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.card.entity.CardEntity

/**
 * One commission record in detail (type: CommissionTypeEnum): the card it was earned on, the
 * staff who share it and the services it covers.
 */
data class CommissionDetailEntity(
    var type: Int = 0,
    var card: CardEntity = CardEntity(),
    var user: ArrayList<StaffInfoEntity> = arrayListOf(),
    var service: ArrayList<CommissionServiceEntity.Item> = arrayListOf()
)
