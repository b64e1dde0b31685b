/*
 * Binds one staff ranking row per StaffInfoEntity. convert hands each row to bindItem, which fills
 * in the rank, avatar, name, level label and this month's completed-order count. It also picks an
 * arrow icon, a number and a text color from the sign of the rank change. Because bindItem is
 * public and takes a crown flag, the same row binding can be filled outside this list with the
 * crown turned off.
 */
package com.dorromex.youchelai.staff.commission

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionRankingBinding
import com.dorromex.youchelai.common.constant.Dimens

class CommissionRankingAdapter :
    BaseDataBindingAdapter<StaffInfoEntity, StaffRecycleItemCommissionRankingBinding>(R.layout.staff_recycle_item_commission_ranking) {

    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemCommissionRankingBinding>, item: StaffInfoEntity) {
        super.convert(helper, item)

        // convert never passes showCrown, so list rows always take the default of true and use the
        // crown margin.
        bindItem(helper.binding, item)
        // A tap on the info button is forwarded as a click on the whole row, so it reaches
        // whatever click listener is attached to the row view.
        helper.binding.ibInfo.onClick{
            helper.itemView.performClick()
        }
    }

    fun bindItem(binding: StaffRecycleItemCommissionRankingBinding, item: StaffInfoEntity, showCrown: Boolean = true) {
        with(binding) {
            setIsShowCrown(showCrown)
            // Rows are reused, so the end margin has to be set on every bind to match the current
            // crown flag.
            tvStarLevel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = if (showCrown) Dimens.crownRankingMarginEnd else Dimens.rankingMarginEnd
            }
            tvRanking.text = item.rankingNum.toString()
            ivAvatar.loadImage(item.avatar, R.drawable.staff_avatar_default, R.drawable.staff_avatar_default)
            tvName.text = item.name
            // The level label only opens a bracket and never closes it. For example, levelName
            // "Gold" gives "(Gold". An empty levelName gives empty text and, on the next step,
            // hides tvRightEnd.
            tvStarLevel.text = buildString {
                if (item.levelName.isNotEmpty()) {
                    append("(")
                }
                append(item.levelName)
            }
            tvRightEnd.isGone = item.levelName.isEmpty()
            when {
                // A rise shows the up arrow with the amount in red. For example, compare 3 shows
                // "3".
                item.compare > 0 -> {
                    ivSort.loadImage(R.drawable.staff_ranking_up)
                    tvSort.text = item.compare.toString()
                    tvSort.setTextColorRes(R.color.common_red_EE)
                }

                item.compare == 0 -> {
                    ivSort.loadImage(R.drawable.staff_ranking_flat)
                    tvSort.text = item.compare.toString()
                    // With no change, the "0" is still set but drawn in a transparent color, so
                    // only the flat icon is visible.
                    tvSort.setTextColorRes(R.color.common_transparent)
                }

                item.compare < 0 -> {
                    ivSort.loadImage(R.drawable.staff_ranking_down)
                    // A drop is shown as a positive number next to the down arrow. For example,
                    // compare -2 shows "2" in green.
                    tvSort.text = (-item.compare).toString()
                    tvSort.setTextColorRes(R.color.common_green_62)
                }
            }
            tvOrder.text = getString(R.string.staff_completed_order_num_of_this_month, item.num)
        }
    }
}
