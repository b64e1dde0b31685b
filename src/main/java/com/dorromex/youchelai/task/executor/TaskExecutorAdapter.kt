/*
 * Binds each executor entry into a list row, with a two-character avatar whose background is
 * picked from the name, plus the name, task count, description, divider and selection mark. A full
 * bind goes through convert. A rebind carrying payload 1 goes through convertPayload and refreshes
 * only the selection mark.
 */
package com.dorromex.youchelai.task.executor

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.databinding.TaskRecycleItemExecutorBinding
import com.dorromex.youchelai.common.tool.ExecutorBackgroundHelper

/**
 * 任务执行人列表适配器
 */
class TaskExecutorAdapter :
    BaseDataBindingAdapter<TaskExecutorEntity, TaskRecycleItemExecutorBinding>(R.layout.task_recycle_item_executor) {

    private fun setSelectedView(holder: DataBindingViewHolder<TaskRecycleItemExecutorBinding>, isSelected: Boolean) {
        holder.binding.ivSelected.isVisible = isSelected
    }

    override fun convert(helper: DataBindingViewHolder<TaskRecycleItemExecutorBinding>, item: TaskExecutorEntity) {
        super.convert(helper, item)
        // take(2) keeps at most the first two characters, so "Zhang" shows "Zh", a one-character
        // name shows itself and an empty name shows nothing.
        helper.binding.tvAvatar.text = item.name.take(2)
        helper.binding.tvAvatar.setBackgroundResource(ExecutorBackgroundHelper.getBackgroundRes(item.name))
        helper.binding.tvName.text = item.name

        // The count is hidden for zero or less, but its text is still set either way.
        helper.binding.tvTaskNum.isVisible = item.taskNum > 0
        helper.binding.tvTaskNum.text = getString(R.string.task_task_num, item.taskNum)

        helper.binding.tvDesc.text = item.desc

        // The row whose layoutPosition equals data.lastIndex hides its divider, so in a 5-item
        // list only position 4 has no line.
        helper.binding.viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex

        setSelectedView(helper, item.isSelected)
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<TaskRecycleItemExecutorBinding>,
        item: TaskExecutorEntity,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        val payload = payloads.firstOrNull()
        // Only payload 1 is handled, and it updates the check mark alone; any other payload leaves
        // the row as bound.
        if ((payload as Int) == 1) {
            setSelectedView(helper, item.isSelected)
        }
    }

    companion object
}
