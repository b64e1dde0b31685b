/*
 * Binds each task to a single row layout that shows the icon and label for its type, both looked
 * up through TaskTypeHelper. convert lets the base class bind first and then sets these two views.
 */
package com.dorromex.youchelai.task.assign

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.tool.TaskTypeHelper
import com.dorromex.youchelai.task.databinding.TaskRecycleItemAssignBinding

class AssignTaskAdapter : BaseDataBindingAdapter<TaskEntity, TaskRecycleItemAssignBinding>(R.layout.task_recycle_item_assign) {
    override fun convert(helper: DataBindingViewHolder<TaskRecycleItemAssignBinding>, item: TaskEntity) {
        super.convert(helper, item)
        helper.setImageDrawable(R.id.ivIcon, TaskTypeHelper.getTaskIcon(item.type))
            .setText(R.id.tvName, TaskTypeHelper.getTaskLabel(item.type))
    }
}
