/*
 * Recycler adapter for a ranking list of RankingEntity items, each row bound through the
 * commission ranking item layout. convert runs the base binding, then bindItem fills in the rank
 * number, avatar, name, a post list and a signed, coloured amount. convert also sends taps on the
 * info button to the row itself, so a tap on ibInfo acts like a tap on the row.
 */
package com.dorromex.youchelai.staff.reward

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionRankingBinding
import com.dorromex.youchelai.staff.entity.RankingEntity

class RewardRankingAdapter : BaseDataBindingAdapter<RankingEntity, StaffRecycleItemCommissionRankingBinding>(
    R.layout.staff_recycle_item_commission_ranking
) {

    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemCommissionRankingBinding>, item: RankingEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            bindItem(this, item)
            // performClick on itemView means any listener set on the row handles this tap too.
            ibInfo.onClick{
                helper.itemView.performClick()
            }
        }
    }

    fun bindItem(binding: StaffRecycleItemCommissionRankingBinding, item: RankingEntity) {
        binding.run {
            // The sort icon and sort text are always hidden in this adapter; only the numeric
            // ranking is shown.
            ivSort.visibility = View.GONE
            tvSort.visibility = View.GONE
            ranking.text = item.ranking.toString()
            ivAvatar.loadImage(item.avatar, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)

            // Shown only when the item has at least one post.
            tvRightEnd.visibility = if (item.post.isNotEmpty()) View.VISIBLE else View.GONE

            // Posts are joined with 、 and no separator follows the last one. This text is
            // cleared when the list is empty.
            if (item.post.isNotEmpty()) {
                // Example: posts ["A", "B"] give the text "(A、B", and a single post ["A"] gives
                // "(A".
                postAfter.text = SpannedString(SpannableStringBuilder().apply {
                    append("(")
                    item.post.forEachIndexed { index, s ->
                        if (index == (item.post.size - 1))
                            append(s)
                        else
                            append("$s、")
                    }
                }).toString()
            } else {
                postAfter.text = ""
            }
            userName.text = item.name

            // Type 1 shows a red plus amount, type 2 a green minus amount; any other type leaves
            // tvOrderNum, including its text and colour, exactly as it was when the row view is
            // recycled.
            when (item.type) {
                1 -> {
                    // The check is made on the amount's text: a money value of 0 prints as a grey
                    // "0.00" with no sign, while 12.5 goes through PriceFormatter with a "+".
                    if (item.money.toString().startsWith("0")) {
                        tvOrderNum.text = getString(R.string.staff_reward_and_punish_money, "", "0.00")
                        tvOrderNum.setTextColorRes(R.color.common_gray_90)
                    } else {
                        tvOrderNum.text = getString(R.string.staff_reward_and_punish_money, "+", PriceFormatter.format(item.money))
                        tvOrderNum.setTextColorRes(R.color.common_red_EE)
                    }
                }
                2 -> {
                    tvOrderNum.text = getString(R.string.staff_reward_and_punish_money, "-", PriceFormatter.format(item.money))
                    tvOrderNum.setTextColorRes(R.color.common_green_62)
                }
            }
        }
    }

}
