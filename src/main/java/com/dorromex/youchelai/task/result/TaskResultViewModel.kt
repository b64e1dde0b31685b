/*
 * Holds the result form's state for TaskResultDialog and sends it through
 * TaskOperationViewModel.updateStatusAmount. setStatus limits status to the two choices the dialog
 * offers. submit stops a completed status with an empty amount before any update is sent.
 */
package com.dorromex.youchelai.task.result

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.extension.showToast
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.operation.TaskOperationViewModel

class TaskResultViewModel : TaskOperationViewModel() {
    val taskId = ObservableInt(0)

    val status = ObservableField<TaskStatusEnum>(TaskStatusEnum.COMPLETED_TRANSACTION)

    /**
     * Raw amount text from the input; it is converted with toPriceInt only in submit.
     */
    val amount = ObservableField("")

    val remark = ObservableField("")

    // Only completed or uncompleted can be chosen here; any other status falls back to completed.
    fun setStatus(taskStatus: TaskStatusEnum) {
        val target = if (taskStatus == TaskStatusEnum.COMPLETED_TRANSACTION || taskStatus == TaskStatusEnum.UNCOMPLETED) {
            taskStatus
        } else {
            TaskStatusEnum.COMPLETED_TRANSACTION
        }
        status.set(target)
    }

    fun submit() {
        // Example: COMPLETED_TRANSACTION with amount "" shows task_transaction_amount and returns.
        // UNCOMPLETED with "" is not blocked and goes on to the update.
        if (status.get() == TaskStatusEnum.COMPLETED_TRANSACTION && amount.get().isNullOrEmpty()) {
            showToast(R.string.task_transaction_amount)
            return
        }
        // The enum's status value is sent rather than the enum itself; orZero covers the case
        // where status.get() is null.
        updateStatusAmount(taskId.get(), status.get()?.status.orZero(), amount.get().toPriceInt(), remark.get().toString())
    }
}
