/*
 * Binds each opened card into the large card layout and routes taps by the card's number: a tap on
 * the row opens the card detail, and a tap on the balance area opens its deposit balance history.
 */
package com.dorromex.youchelai.card.opened

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardIncludeLargeCardBinding
import com.dorromex.youchelai.card.route.CardRouter

class LargeCardAdapter : BaseDataBindingAdapter<CardEntity, CardIncludeLargeCardBinding>(R.layout.card_include_large_card) {
    override fun convert(
        helper: DataBindingViewHolder<CardIncludeLargeCardBinding>,
        item: CardEntity
    ) {
        // Balance is shown on every row, whatever the card.
        helper.binding.showBalance = true
        helper.binding.item = item
        helper.itemView.onClick{
            CardRouter.navigateToCardDetail(item.no).navigateContext(mContext)
        }
        // The balance area has its own click listener, so a tap there opens the balance history
        // instead of the card detail.
        helper.binding.llBalance.onClick{
            CardRouter.navigateToDepositBalanceDetail(item.no).navigateContext(mContext)
        }
    }
}
