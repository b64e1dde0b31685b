package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of the cards of one type with their commissions, and the type's unified commission ([config]). */
class CardCatalogData : BaseListEntity<CardCatalogItem>() {
    var config: CardCommissionConfigEntity = CardCommissionConfigEntity()
}
