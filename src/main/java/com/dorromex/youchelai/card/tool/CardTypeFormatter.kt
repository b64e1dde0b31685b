package com.dorromex.youchelai.card.tool

/** A card type as its name: 1 套餐卡, 2 储值卡 (another: "") */
object CardTypeFormatter {
    fun format(cardType: Int): String = CardTool.getCardTypeName(cardType)
}
