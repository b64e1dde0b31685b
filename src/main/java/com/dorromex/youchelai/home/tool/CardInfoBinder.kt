package com.dorromex.youchelai.home.tool

import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowCardBinding

/**
 * Shows the card a cash flow paid for: its title, kind (套餐卡 type 1, 储值卡 type 2), number,
 * holder and price.
 */
object CardInfoBinder {
    fun bind(binding: HomeIncludeCashFlowCardBinding, card: CardEntity) {
        binding.tvTitle.text = card.title
        binding.tvType.text = if (card.type == 1) "套餐卡" else "储值卡"
        binding.tvNo.text = card.no
        binding.tvName.text = "${card.userName} ${card.userPhone}".trim()
        binding.tvPrice.text = PriceFormatter.format(card.price)
        binding.tvCreatedTime.text = card.createdTime
    }
}
