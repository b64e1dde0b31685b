/*
 * Renders a two-kind task list: rows of type 1 are group headers showing a string resource, and
 * rows of type 2 show a task's icon, name and content. Each content row then shows either its
 * executor or an action button. init registers a layout for each type number, and convert picks
 * the binding path from the holder's view type.
 */
package com.dorromex.youchelai.task.assign

import androidx.databinding.ViewDataBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.tool.TaskTypeHelper

class AllTaskAdapter : BaseDataBindingMultiItemAdapter<TaskEntity>() {
    /**
     * 是否是派单模式
     */
    var assignMode = false

    init {
        addItemType(1, R.layout.task_recycle_item_all_group)
        addItemType(2, R.layout.task_recycle_item_all_content)
    }

    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: TaskEntity) {
        super.convert(helper, item)
        if (helper.itemViewType == 1) {
            helper.setText(R.id.tvGroupName, item.groupResId)
        } else {
            helper.setImageDrawable(R.id.ivTaskIcon, TaskTypeHelper.getTaskIcon(item.type))
            helper.setText(R.id.tvTaskName, TaskTypeHelper.getTaskName(item.type))
            helper.setText(R.id.tvTaskDesc, item.content)
            // A positive taskId marks the task as taken: the executor name's last two characters
            // show on a background chosen from the full name ("ABCD" shows "CD"), and the action
            // button is hidden.
            if (item.taskId > 0) {
                helper.setVisible(R.id.tvUserName, true)
                    .setVisible(R.id.tvAssign, false)
                    .setText(R.id.tvUserName, item.executorName.takeLast(2))
                    .setBackgroundRes(R.id.tvUserName, TaskTypeHelper.getNameBackground(item.executorName))
            } else {
                helper.setVisible(R.id.tvUserName, false)
                    .setVisible(R.id.tvAssign, true)

                // assignMode only changes the button text, so set it before rows bind.
                if (assignMode) {
                    helper.setText(R.id.tvAssign, R.string.task_assign)
                } else {
                    helper.setText(R.id.tvAssign, R.string.task_accept)
                }
                // Only untaken rows register this child click; the owner handles it.
                helper.addChildClick(R.id.tvAssign)
            }
        }
    }
}
