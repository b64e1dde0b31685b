package com.dorromex.youchelai.staff.entity

import com.dorromex.youchelai.card.entity.CardEntity

/** A card on sale with the commission set for selling it. */
data class CardCatalogItem(
    var card: CardEntity = CardEntity(),
    var config: CardCommissionConfigEntity = CardCommissionConfigEntity()
)
