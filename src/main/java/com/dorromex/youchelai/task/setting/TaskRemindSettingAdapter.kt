/*
 * Binds one reminder item per row, showing its task type name and its day count.
 */
package com.dorromex.youchelai.task.setting

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.databinding.TaskRecycleItemTaskRemindSettingBinding
import com.dorromex.youchelai.task.entity.TaskRemindConfig

class TaskRemindSettingAdapter :
    BaseDataBindingAdapter<TaskRemindConfig.TaskRemindItem, TaskRecycleItemTaskRemindSettingBinding>(
        R.layout.task_recycle_item_task_remind_setting
    ) {
    override fun convert(
        helper: DataBindingViewHolder<TaskRecycleItemTaskRemindSettingBinding>,
        item: TaskRemindConfig.TaskRemindItem
    ) {
        super.convert(helper, item)
        // If no task type has the item's code, the text is set to null.
        helper.binding.tvType.text = TaskTypeEnum.entries.find { it.code == item.type }?.typeName
        // A day of 2 shows "2天"; zero or a negative day shows "不提醒", the same label as option 0 in
        // the view model's day list.
        helper.binding.tvDay.text = if (item.day > 0) "${item.day}天" else "不提醒"
    }
}
