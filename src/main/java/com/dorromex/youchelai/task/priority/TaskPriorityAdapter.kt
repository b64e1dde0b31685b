/*
 * Binds one list row per (priority, selected) pair. The first element picks the icon and name
 * through TaskPriorityDisplay, and the second decides whether the ivSelected mark shows.
 */
package com.dorromex.youchelai.task.priority

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.databinding.TaskRecycleItemPriorityBinding as ItemTaskPriorityBinding
import com.dorromex.youchelai.task.tool.TaskPriorityDisplay

class TaskPriorityAdapter : BaseDataBindingAdapter<Pair<TaskPriorityEnum, Boolean>, ItemTaskPriorityBinding>(
    R.layout.task_recycle_item_priority
) {
    override fun convert(
        helper: DataBindingViewHolder<ItemTaskPriorityBinding>,
        item: Pair<TaskPriorityEnum, Boolean>
    ) {
        super.convert(helper, item)
        helper.setImageDrawable(R.id.ivIcon, TaskPriorityDisplay.getIcon(item.first))
        helper.setText(R.id.tvName, TaskPriorityDisplay.getName(item.first))
        // The mark is set on every bind, so a recycled row that showed it loses it when
        // item.second is false.
        helper.setVisible(R.id.ivSelected, item.second)
    }
}
