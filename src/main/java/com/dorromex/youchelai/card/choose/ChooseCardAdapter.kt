/*
 * Binds each card entity into a choose-card row. The card type sets the background, icon and
 * description color through CardStyleHelper and CardTool2. The selection state drives both a check
 * image and an outlined overlay. Type 2 (deposit) rows then show a best-discount label and a
 * balance line. Type 1 (package) rows hide the discount slot and list the remaining uses.
 */
package com.dorromex.youchelai.card.choose

import android.graphics.drawable.Drawable
import android.view.View
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.noober.background.drawable.DrawableCreator
import com.dorromex.youchelai.card.databinding.CardRecycleItemChooseCardBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.card.tool.CardTool2
import com.dorromex.youchelai.common.tool.CardStyleHelper

class ChooseCardAdapter :
    BaseDataBindingAdapter<CardEntity, CardRecycleItemChooseCardBinding>(R.layout.card_recycle_item_choose_card) {
    override fun convert(helper: DataBindingViewHolder<CardRecycleItemChooseCardBinding>, item: CardEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            with(helper.itemView) {
                background = CardStyleHelper.getBackground(item.type)
            }
            with(tvTitle) {
                text = item.title
            }
            with(ivSelected) {
                // isSelected toggles the check mark and the outline overlay together, so a row
                // shows both or neither.
                visibility = when (item.isSelected) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
            with(viewBg) {
                visibility = when (item.isSelected) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }

            with(tvDesc) {
                setTextColorRes(CardTool2.getTextColor(item.type))
            }
            with(ivCardType){
                setImageDrawable(CardStyleHelper.getIcon(item.type))
            }
            when (item.type) {
                // deposit card
                2 -> {
                    with(tvDiscount) {
                        // The label is visible only when the card's largest discount passes
                        // isValidDiscount. Its text is set either way.
                        visibility = when (CardStyleHelper.isValidDiscount(item.findMaxDiscount())) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                        // With more than one applicable discount service, the largest discount is
                        // wrapped in the card_from_discount string. With one service or none, the
                        // bare formatted value is shown.
                        text = when (item.applicableDiscountService.size > 1) {
                            true -> getString(
                                R.string.card_from_discount,
                                CardStyleHelper.formatDiscount(item.findMaxDiscount())
                            )
                            false -> CardStyleHelper.formatDiscount(item.findMaxDiscount())
                        }
                    }
                    with(tvDesc) {
                        // A balance of exactly zero shows the used-up text. Any other value is
                        // formatted by PriceFormatter into the balance string.
                        text = when (item.balance == 0) {
                            true -> getString(R.string.card_used_up)
                            false -> getString(R.string.card_deposit_card_balance, PriceFormatter.format(item.balance))
                        }
                    }
                    with(ivSelected) {
                        setImageResource(R.drawable.card_deposit_card_selected)
                    }
                    with(viewBg){
                        background = createStrokeDrawable(R.color.common_red_EE)
                    }
                }

                // package card
                1 -> {
                    with(tvDiscount){
                        // INVISIBLE rather than GONE, so the discount slot still takes up its
                        // space in the row.
                        visibility = View.INVISIBLE
                    }
                    with(tvDesc) {
                        // The remaining-times entries are joined with the ideographic comma: two
                        // entries x and y read "x、y", and an empty list gives empty text.
                        text = item.remainingTimes.joinToString(separator = "、")
                    }
                    with(ivSelected) {
                        setImageResource(R.drawable.card_package_card_selected_orange)
                    }
                    with(viewBg){
                        background = createStrokeDrawable(R.color.common_red_EE)
                    }
                }
            }
        }
    }

    /**
     * Builds an outline in the given color, using the stroke width and corner radius from Dimens.
     * Both card types currently pass the same color.
     */
    private fun createStrokeDrawable(colorRes: Int): Drawable {
        return DrawableCreator.Builder().setStrokeColor(ResourcesUtil.getColor(colorRes))
            .setStrokeWidth(Dimens.strokeWidth().toFloat())
            .setCornersRadius(Dimens.cornerRadius()).build()
    }
}
