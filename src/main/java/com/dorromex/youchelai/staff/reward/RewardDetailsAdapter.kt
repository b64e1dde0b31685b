/*
 * Binds one reward-or-punishment record into a row: type 1 is labelled as a reward and any other
 * type as a punishment, the amount goes through PriceFormatter, and a remark appears for some
 * appeal states. An instance is created for each date group by RewardDetailsTimesAdapter, which
 * also supplies its item click handler.
 */
package com.dorromex.youchelai.staff.reward

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.staff.databinding.ItemRewardDetailsBinding
import com.dorromex.youchelai.staff.entity.DetailsListEntity

class RewardDetailsAdapter : BaseDataBindingAdapter<DetailsListEntity, ItemRewardDetailsBinding>(R.layout.staff_recycle_item_reward_details) {
    override fun convert(helper: DataBindingViewHolder<ItemRewardDetailsBinding>, item: DetailsListEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            tvTitle.text = if (item.getType() == 1) getString(R.string.staff_reward) else getString(R.string.staff_punish)
            tvMoney.text = PriceFormatter.format(item.getMoney())
            tvContent.text = item.getDesc()

            // Status 1 hides the remark, and statuses 2 and 3 show their own remarks; any other
            // value leaves the label visible but empty.
            tvStatus.isVisible = item.getAppealStatus() != 1
            tvStatus.text = when (item.getAppealStatus()) {
                2 -> getString(R.string.staff_appeal_success_remark)
                3 -> getString(R.string.staff_revoked_remark)
                else -> ""
            }
        }
    }
}
