/*
 * Binds each TaskFilter to one option row: the icon, the name text and its colour come from the
 * filter's resource ids, and the check mark shows only for the selected filter.
 */
package com.dorromex.youchelai.task.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskRecycleItemOptionBinding
import com.dorromex.youchelai.task.entity.TaskFilter

class TaskOptionAdapter : BaseDataBindingAdapter<TaskFilter, TaskRecycleItemOptionBinding>(R.layout.task_recycle_item_option) {
    override fun convert(helper: DataBindingViewHolder<TaskRecycleItemOptionBinding>, item: TaskFilter) {
        // The base convert runs first, then the fixed child views are filled by id.
        super.convert(helper, item)

        helper.setImageResource(R.id.ivIcon, item.iconResId)
        helper.setText(R.id.tvName, item.nameResId)
        helper.setTextColorRes(R.id.tvName, item.nameColorResId)
        helper.setVisible(R.id.ivSelected, item.isSelected)
    }
}
