/*
 * Binds CardEntity items into shop card rows of a data-binding list. convert fills the whole row:
 * background, icon, name, price, the discount badge, and a description whose text and color depend
 * on item.type. It also calls updateSelectionState to show or hide the selection border and check
 * mark. convertPayloads handles partial refreshes: when the first payload is 1, it reruns only
 * updateSelectionState, so a selection change is redrawn without rebinding the rest of the row.
 */
package com.dorromex.youchelai.card.shop

import android.view.View
import cardbinding.CardRecycleItemShopCardBinding
import cardstyle.CardStyleHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.formatString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import util.PriceFormatter

class ShopCardAdapter : BaseDataBindingAdapter<CardEntity, CardRecycleItemShopCardBinding>(R.layout.card_recycle_item_shop_card) {
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemShopCardBinding>, item: CardEntity) {
        super.convert(helper, item)
        helper.getBinding().apply {
            updateSelectionState(helper, item)
            helper.itemView.setBackground(CardStyleHelper.getBackground(item.type))
            cardIcon.setImageDrawable(CardStyleHelper.getIcon(item.type))
            cardName.text = item.title
            cardPrice.text = PriceFormatter.format(item.price)

            //文字颜色
            tvDesc.setTextColorRes(
                when (item.type) {
                    // Types 0 and 1 and any unlisted type share the green description color; only
                    // type 2 uses yellow.
                    0, 1 ->  R.color.common_green_2A_70
                    2 -> R.color.common_yellow_5D_70
                    else -> R.color.common_green_2A_70
                }
            )

            // The badge's visibility is decided from item.discount, while its text comes from
            // packageCardMaxDiscount.
            tvDiscount.setVisibility(if (CardStyleHelper.hasDiscount(item.discount)) {
                View.VISIBLE
            } else {
                View.GONE
            })
            tvDiscount.setText(item.packageCardMaxDiscount)

            tvDesc.text = when (item.type) {
                0 -> ""
                // Type 1 lists its services' names joined with the "、" separator. distinctBy keeps
                // the first service for each id, so a service repeated under the same id appears
                // once.
                1 -> item.service.distinctBy {
                    it.id
                }.joinToString("、") { it.name }

                // Type 2 prefers the extra-money text, built from both price and extraMoney. Only
                // when extraMoney is zero or negative does it fall back to the discount text, and
                // to an empty string when hasDiscount rejects findMaxDiscount.
                2 -> if (item.extraMoney > 0) {
                    formatString(R.string.card_deposit_card_extra_money, PriceFormatter.formatAmount(item.price), PriceFormatter.formatAmount(item.extraMoney))
                } else {
                    if (CardStyleHelper.hasDiscount(item.findMaxDiscount())) {
                        // More than one applicable discount service picks the first title string;
                        // zero or one picks the second. Both are filled with the same formatted
                        // maximum discount.
                        if (item.applicableDiscountService.size > 1) {
                            formatString(
                                R.string.card_exclusive_discount_title,
                                CardStyleHelper.formatDiscount(
                                    item.findMaxDiscount()
                                )
                            )
                        } else {
                            formatString(
                                R.string.card_exclusive_discount_title2,
                                CardStyleHelper.formatDiscount(
                                    item.findMaxDiscount()
                                )
                            )
                        }
                    } else {
                        ""
                    }
                }

                else -> ""
            }
        }
    }

    companion object

    override fun convertPayloads(
        helper: DataBindingViewHolder<CardRecycleItemShopCardBinding>,
        item: CardEntity,
        payloads: MutableList<Any>,
    ) {
        super.convertPayloads(helper, item, payloads)
        // Only payload value 1 is handled; any other value leaves the row as super.convertPayloads
        // left it.
        when (payloads.first() as Int) {
            1 -> {
                updateSelectionState(helper, item)
            }
        }
    }

    /**
     * Border and check mark are both driven by item.isSelected, so they always show or hide
     * together.
     */
    fun updateSelectionState(holder: DataBindingViewHolder<CardRecycleItemShopCardBinding>, item: CardEntity) {
        holder.getBinding().apply {
            viewBorderSelected.setVisibility(if (item.isSelected) View.VISIBLE else View.GONE)
            ivSelected.setVisibility(if (item.isSelected) View.VISIBLE else View.GONE)
        }
    }
}
