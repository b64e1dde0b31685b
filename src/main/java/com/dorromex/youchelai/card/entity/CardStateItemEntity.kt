package com.dorromex.youchelai.card.entity

import com.dorromex.youchelai.card.constant.CardStateEnum

/** A card state offered in the order filter, and whether it is picked */
class CardStateItemEntity(val state: CardStateEnum, var isSelected: Boolean = false)
