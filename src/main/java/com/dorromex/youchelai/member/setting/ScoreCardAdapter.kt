/*
 * Renders member score cards. Each card's color value is matched to a MemberColorEnum entry, which
 * picks the background, stroke, watermark and text colors: BLACK gets yellow text, and any other
 * or unmatched color gets dark text. Every card hosts a nested EquityAdapter in a flexbox
 * RecyclerView that lists at most four equities. The nested list is set up once per recycled view
 * and is then only recolored and refilled on each bind.
 */
package com.dorromex.youchelai.member.setting

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.member.constant.MemberEquityEnum
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper
import com.dorromex.youchelai.member.databinding.MemberRecycleItemEquityBinding
import com.dorromex.youchelai.member.databinding.MemberRecycleItemScoreCardBinding

class ScoreCardAdapter : BaseDataBindingAdapter<ScoreCardInfoEntity, MemberRecycleItemScoreCardBinding>(R.layout.member_recycle_item_score_card) {
    override fun convert(helper: DataBindingViewHolder<MemberRecycleItemScoreCardBinding>, item: ScoreCardInfoEntity) {
        super.convert(helper, item)

        helper.binding.apply {
            // This is null when no entry matches, and the null is passed as is to the
            // MemberLevelDrawableHelper calls below.
            val color = MemberColorEnum.entries.firstOrNull { it.color == item.color }
            ivStatus.loadImage(R.drawable.member_icon_not_active)
            // The not-active icon shows for any status other than 1.
            ivStatus.isVisible = item.status != 1

            vCardBackground.background = MemberLevelDrawableHelper.cardBackground(color)
            (vCardBackground.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The last card gets its own bottom margin, and every other card gets the regular
                // one.
                bottomMargin = if (helper.layoutPosition == data.lastIndex) Dimens.lastCardBottomMargin() else Dimens.cardBottomMargin()
                // Assigning the params back makes the view apply the changed margin.
                vCardBackground.layoutParams = this
            }
            vCardStroke.background = DrawableHelper.createStrokeDrawable(R.color.common_transparent, MemberLevelDrawableHelper.cardStrokeColor(color), R.dimen.dp_1)
            ivCardLogo.loadImage(item.logo, R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = item.name
            if (color == MemberColorEnum.BLACK) {
                tvName.setTextColorRes(R.color.common_yellow_F6_DD)
            } else {
                tvName.setTextColorRes(R.color.common_black_1F)
            }
            // A validity of -1 shows the permanent text. Any other value fills the month string,
            // so 12 is passed as 12.
            tvValidity.text = if (item.validity == -1) R.string.member_permanent.getString() else R.string.member_validity_month.getString(item.validity)
            if (color == MemberColorEnum.BLACK) {
                tvValidity.setTextColorRes(R.color.common_yellow_F6_99)
            } else {
                tvValidity.setTextColorRes(R.color.common_black_1F_80)
            }
            ivWatermark.setImageDrawable(MemberLevelDrawableHelper.cardWatermark(color))
            vValidityBg.background = if (color == MemberColorEnum.BLACK) DrawableHelper.createRoundDrawable(R.color.common_gray_F5_4D, R.dimen.dp_10) else DrawableHelper.createRoundDrawable(R.color.common_gray_F5_80, R.dimen.dp_10)
            // A growthValue of -1 shows the no-threshold text. Otherwise the number is shown as
            // the value required to upgrade.
            tvGrowthValue.text = if (item.growthValue == -1) R.string.member_no_threshold.getString() else R.string.member_growth_value_required_to_upgrade.getString(item.growthValue)
            if (color == MemberColorEnum.BLACK) {
                tvGrowthValue.setTextColorRes(R.color.common_yellow_F6_99)
            } else {
                tvGrowthValue.setTextColorRes(R.color.common_black_1F_80)
            }

            // A price of -1 hides the price, but the text is still formatted.
            tvPrice.isVisible = item.price != -1
            tvPrice.text = PriceFormatter.format(item.price)
            if (color == MemberColorEnum.BLACK) {
                tvPrice.setTextColorRes(R.color.common_yellow_F6_DD)
            } else {
                tvPrice.setTextColorRes(R.color.common_black_1F)
            }

            rvEquity.apply {
                // A non-null layout manager marks this recycled list as already set up. This keeps
                // the item offsets and the adapter from being added again on rebinding.
                if (layoutManager == null) {
                    layoutManager = FlexboxLayoutManager(mContext)

                    addItemOffsets(item = {
                        it.left = Dimens.equityItemLeftMargin()
                    })

                    adapter = EquityAdapter(color).apply {
                        // Taps on an equity are forwarded to the card's itemView, so they act like
                        // a tap on the card.
                        setOnItemClickUnbound { _, _ ->
                            helper.itemView.performClick()
                        }
                    }
                }

                (adapter as EquityAdapter).apply {
                    // The color is updated before the data is replaced, so the refilled rows bind
                    // with this card's color.
                    setColor(color)
                    // Only the first four equities are shown, and a shorter list is shown whole.
                    setNewData(item.equity.take(4).toMutableList())
                }
            }
        }
    }

    /**
     * color is mutable so one instance can be reused as the host view moves between cards of
     * different colors.
     */
    class EquityAdapter(private var color: MemberColorEnum?) : BaseDataBindingAdapter<ScoreCardInfoEntity.EquityEntity, MemberRecycleItemEquityBinding>(R.layout.member_recycle_item_equity) {
        override fun convert(helper: DataBindingViewHolder<MemberRecycleItemEquityBinding>, item: ScoreCardInfoEntity.EquityEntity) {
            super.convert(helper, item)

            helper.binding.apply {
                // This is null for an unknown type, and the drawable helper receives it as is.
                val equity = MemberEquityEnum.entries.firstOrNull { it.type == item.type }
                ivScoreRoundBg.loadImage(MemberLevelDrawableHelper.equityRoundBackground(color, equity))
                tvEquityName.text = item.name
                if (color == MemberColorEnum.BLACK) {
                    tvEquityName.setTextColorRes(R.color.common_yellow_F6_DD)
                } else {
                    tvEquityName.setTextColorRes(R.color.common_black_1F)
                }
                // For EXCLUSIVE_SCORE, num is multiplied by 100 and truncated before
                // PriceFormatter formats it, so 2.5 becomes 250. Other types truncate num to an
                // Int: -1 shows unlimited, 0 shows used up, and any other number fills the
                // frequency string.
                tvEquityValue.text = if (item.type == MemberEquityEnum.EXCLUSIVE_SCORE.type) {
                    R.string.member_integral_unit.getString(PriceFormatter.format((item.num * 100).toInt()))
                } else {
                    when (item.num.toInt()) {
                        -1 -> R.string.member_unlimited.getString()
                        0 -> R.string.member_used_up.getString()
                        else -> R.string.member_frequency.getString(item.num.toInt())
                    }
                }
                // EXCLUSIVE_SCORE values show only when num is above 1, so exactly 1 is hidden.
                // Other types are hidden when num truncates to 0, so 0.5 is hidden.
                tvEquityValue.isVisible = if (item.type == MemberEquityEnum.EXCLUSIVE_SCORE.type) (item.num > 1) else (item.num.toInt() != 0)

                tvEquityValue.background = MemberLevelDrawableHelper.getDrawable(color)
            }
        }

        /**
         * Called on every card bind, before setNewData.
         */
        fun setColor(color: MemberColorEnum?) {
            this.color = color
        }
    }
}
