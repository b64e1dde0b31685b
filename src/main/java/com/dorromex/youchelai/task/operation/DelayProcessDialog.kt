/*
 * Offers one-day, one-week and one-month delay choices plus cancel in a bottom sheet. showAt
 * records which row the sheet was opened for, and each choice posts that row with the picked delay
 * before closing.
 */
package com.dorromex.youchelai.task.operation

import com.dorromex.lib.businessweak.view.fragmentManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskDelayTypeEnum

import com.dorromex.lib.businessweak.view.BaseView

import com.dorromex.youchelai.task.databinding.TaskDialogDelayProcessBinding

import com.dorromex.youchelai.task.event.TaskEvent

/**
 * Bottom sheet that posts the chosen delay, paired with the row position, on TaskEvent.delayProcessTaskEvent.
 */
class DelayProcessDialog : BaseBottomSheetDialog<BaseViewModel, TaskDialogDelayProcessBinding>() {
    /**
     * Defaults to 0 and is set only by showAt, so a sheet shown without it posts row 0.
     */
    private var itemPosition = 0

    override fun getLayoutId(): Int = R.layout.task_dialog_delay_process

    override fun initData() {
        super.initData()
        binding.tvDelayOneDay.onClick{
            submitDelay(TaskDelayTypeEnum.ONE_DAY)
        }
        binding.tvDelayOneWeek.onClick{
            submitDelay(TaskDelayTypeEnum.ONE_WEEK)
        }
        binding.tvDelayOneMonth.onClick{
            submitDelay(TaskDelayTypeEnum.ONE_MONTH)
        }
        // Cancel closes the sheet without posting, so subscribers receive nothing.
        binding.tvCancel.onClick{
            dismissSafely()
        }
    }

    private fun submitDelay(delayType: TaskDelayTypeEnum) {
        TaskEvent.delayProcessTaskEvent.post(Pair(itemPosition, delayType))
        dismissSafely()
    }

    /**
     * Stores the position before showing, so every choice made after the sheet appears carries it.
     */
    fun showAt(view: BaseView, position: Int) {
        itemPosition = position
        super.showDialog(view.fragmentManager)
    }
}
