/*
 * Draws each TaskStatusEntity row of the state list. The row text comes from
 * TaskPriorityDisplay.getStatusText. A selected row gets green text on a light-green rounded
 * background plus a check icon; other rows get grey on grey. It also shows a system-auto tag and a
 * divider line.
 */
package com.dorromex.youchelai.task.operation

import com.dorromex.lib.util.DrawableHelper

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.task.R

import com.dorromex.youchelai.task.tool.TaskPriorityDisplay

import com.dorromex.youchelai.task.databinding.TaskDialogStateBinding

import com.dorromex.youchelai.task.entity.TaskStatusEntity

class TaskStateAdapter :
    BaseDataBindingAdapter<TaskStatusEntity, TaskDialogStateBinding>(R.layout.task_recycle_item_state) {

    override fun convert(
        helper: DataBindingViewHolder<TaskDialogStateBinding>,
        item: TaskStatusEntity
    ) {
        super.convert(helper, item)
        helper.setText(R.id.tvState, TaskPriorityDisplay.getStatusText(item.status))
        // Color and background both follow item.isSelected, so flipping that flag and rebinding
        // restyles the row.
        helper.setTextColorRes(R.id.tvState, if (item.isSelected) R.color.common_green_12 else R.color.common_gray_90)
        helper.setViewBackground(
            R.id.tvState, if (item.isSelected) {
                DrawableHelper.createRoundDrawable(R.color.common_green_E6, R.dimen.dp_5)
            } else DrawableHelper.createRoundDrawable(R.color.common_gray_F2, R.dimen.dp_5)
        )

        helper.setVisible(R.id.ivSelected, item.isSelected)
        // item.auto (1) shows tvSystemAuto.
        helper.setVisible(R.id.tvSystemAuto, item.auto.isTrue())

        // The divider is hidden only on the last row. For example, with 4 items, lastIndex is 3,
        // so only the row at layout position 3 drops its line.
        helper.setVisible(R.id.viewDriverLine, helper.layoutPosition != data.lastIndex)
    }
}
