package com.dorromex.youchelai.card.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of card orders (sales and recharges); [total] counts the orders of the whole list */
class CardOrderPageData : BaseListEntity<CardEntity>() {
    var total: Int = 0
}
