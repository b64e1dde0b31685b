package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * A page of the cards of one type with their commissions, the type's unified commission
 * ([config]) and how many of the type's cards have their own ([setNum]).
 */
class CardCatalogData : BaseListEntity<CardCatalogItem>() {
    var config: CardCommissionConfigEntity = CardCommissionConfigEntity()

    @SerializedName("set_num")
    var setNum: Int = 0
}
