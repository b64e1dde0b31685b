/*
 * Draws one reward option per row: an icon, a name and a check mark, on a white card rounded only
 * at the list's top and bottom.
 */
package com.dorromex.youchelai.task.reward

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskRecycleItemRewardBinding
import com.dorromex.youchelai.task.tool.RewardResources

class TaskRewardAdapter :
    BaseDataBindingAdapter<Pair<Int, Boolean>, TaskRecycleItemRewardBinding>(R.layout.task_recycle_item_reward) {
    
    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemRewardBinding>,
        item: Pair<Int, Boolean>
    ) {
        super.convert(helper, item)
        
        // Headers come before data, so headerLayoutCount is the first data row. With no headers
        // and five items, row 0 is top-rounded, row 4 is bottom-rounded and rows 1–3 are plain. A
        // single item matches the first branch, so it gets only the top rounding.
        when (helper.layoutPosition) {
            headerLayoutCount -> {
                helper.itemView.background =
                    DrawableHelper.topRoundBackground(R.color.common_white, R.dimen.dp_10)
            }
            headerLayoutCount + data.lastIndex -> {
                helper.itemView.background =
                    DrawableHelper.bottomRoundBackground(R.color.common_white, R.dimen.dp_10)
            }
            else -> {
                helper.itemView.setBackgroundResource(R.color.common_white)
            }
        }
        
        // Every type, 0 included, takes its icon from RewardResources.
        helper.setImageDrawable(
            R.id.ivIcon,
            RewardResources.getIcon(item.first)
        )
        // The description is shown or hidden in both branches, because recycled holders would
        // otherwise keep the previous row's state.
        if (item.first == 0) {
            helper.setText(R.id.tvName, R.string.task_reward_none2)
                .setVisible(R.id.tvNoneDesc, true)
        } else {
            helper.setText(R.id.tvName, RewardResources.getName(item.first))
                .setVisible(R.id.tvNoneDesc, false)
        }
        
        // The Boolean comes from the activity and is true for the current reward type.
        helper.setVisible(R.id.ivSelected, item.second)
    }
}
