/*
 * Shows a bottom sheet of extra task actions and reports the tapped one to the caller. Whether the
 * task is the user's own is read from the arguments under IS_SELF, and it decides which rows are
 * hidden. Most rows pass a TaskOperationTypeEnum to the single operation listener. The
 * special-benefits and related-task rows call their own no-argument callbacks instead. Callers set
 * these through the setters before a tap, and every row, including cancel, dismisses the sheet.
 */
package com.dorromex.youchelai.task.operation

import android.os.Bundle

import com.dorromex.lib.extension.hideViews
import com.dorromex.lib.extension.onClick

import com.dorromex.youchelai.common.dialog.BaseBottomSheetDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskOperationTypeEnum

import com.dorromex.youchelai.task.databinding.TaskDialogMoreOperationBinding


import com.dorromex.lib.route.ArgumentReader
class MoreOperationDialog : BaseBottomSheetDialog<BaseViewModel, TaskDialogMoreOperationBinding>() {
    companion object {
        private const val IS_SELF = "is_self"
    }

    // 是否自己的任务
    @JvmField
    var isSelf = false

    private var operationListener: ((TaskOperationTypeEnum) -> Unit)? = null

    private var onSendSpecialBenefits:(() -> Unit)? = null

    private var onRelatedTask :(() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.task_dialog_more_operation

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Own tasks hide the executor and deadline rows and keep transfer and delay; other
        // people's tasks do the reverse.
        if (isSelf) {
            hideViews(binding.tvTaskExecutor, binding.tvTaskDeadline)
        } else {
            hideViews(binding.tvTransferTask, binding.tvDelayProcess)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        isSelf = ArgumentReader(this).getBoolean(IS_SELF)
    }

    fun setOperationListener(operationListener: (TaskOperationTypeEnum) -> Unit) {
        this.operationListener = operationListener
    }

    fun setSendSpecialBenefitsListener(onSendSpecialBenefits :() -> Unit) {
        this.onSendSpecialBenefits = onSendSpecialBenefits
    }

    fun setRelatedTaskListener(onRelatedTask :() -> Unit) {
        this.onRelatedTask = onRelatedTask
    }

    override fun initData() {
        super.initData()
        // 指派任务
        onClick(binding.tvTaskExecutor, binding.tvTransferTask) {
            // With no listener set, a tap only dismisses the sheet.
            this.operationListener?.invoke(TaskOperationTypeEnum.TASK_EXECUTOR)
            dismissSafely()
        }
        // 任务截止日期
        binding.tvTaskDeadline.onClick{
            this.operationListener?.invoke(TaskOperationTypeEnum.TASK_DEADLINE)
            dismissSafely()
        }
        // 优先级
        binding.tvTaskPriority.onClick{
            this.operationListener?.invoke(TaskOperationTypeEnum.TASK_PRIORITY)
            dismissSafely()
        }
        // 延期处理
        binding.tvDelayProcess.onClick{
            this.operationListener?.invoke(TaskOperationTypeEnum.DELAY_PROCESS)
            dismissSafely()
        }
        // 添加回访记录
        binding.tvAddFollowUpRecord.onClick{
            this.operationListener?.invoke(TaskOperationTypeEnum.ADD_FOLLOW_UP_RECORD)
            dismissSafely()
        }
        // 关闭任务
        binding.tvCloseTask.onClick{
            // Closing a task is reported as TASK_STATUS.
            this.operationListener?.invoke(TaskOperationTypeEnum.TASK_STATUS)
            dismissSafely()
        }

        binding.tvSendSpecialBenefits.onClick{
            this.onSendSpecialBenefits?.invoke()
            dismissSafely()
        }

        binding.tvRelatedTask.onClick{
            this.onRelatedTask?.invoke()
            dismissSafely()
        }

        // 取消
        binding.tvCancel.onClick{
            dismissSafely()
        }
    }
}
