/*
 * Binds each card to the large card layout with actions and icon enabled, and routes taps. A tap
 * on the whole row opens card detail for that card number. A tap on the balance area opens the
 * balance screen for the card's number and type.
 */
package com.dorromex.youchelai.card.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.card.databinding.CardIncludeLargeCardBinding
import com.dorromex.youchelai.card.route.CardRouter
import com.dorromex.lib.route.navigate

class LargeCardAdapter: BaseDataBindingAdapter<CardEntity, CardIncludeLargeCardBinding>(
    R.layout.card_include_large_card) {
    /**
     * Copied into every row at bind time and passed on to card detail. A change only shows on rows
     * after they are bound again.
     */
    var showBalance = false
    override fun convert(
        helper: DataBindingViewHolder<CardIncludeLargeCardBinding>,
        item: CardEntity
    ) {
        helper.binding.run {
            actionEnabled = true
            iconVisible = true
            this.item = item
            showBalance = this@LargeCardAdapter.showBalance
            // Listeners are attached on every bind with the current item, so a recycled row acts
            // on the card it now shows.
            helper.itemView.onClick{
                onCardClick(item)
            }


            llBalance.onClick{
                onBalanceClick(item)
            }
        }
    }

    private fun onCardClick(card: CardEntity){
        CardRouter.cardDetail(card.no, showBalance).navigate(mContext)
    }

    private fun onBalanceClick(card: CardEntity) {
        CardRouter.cardBalance(card.no, card.type).navigate(mContext)
    }
}
