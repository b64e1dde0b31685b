/*
 * Bottom dialog that records a task's outcome: completed with a transaction amount, or
 * uncompleted. The launch arguments fill the view model's taskId and status, the radio group keeps
 * status in step, and the positive button hands over to viewModel.submit(). Submitting does not
 * dismiss the dialog. It closes when TaskEvent.closeTaskEvent reports the same task id, or when
 * the close button is tapped.
 */
package com.dorromex.youchelai.task.result

import com.dorromex.lib.util.ResourcesUtil
import android.os.Bundle
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.addInputFilter
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.databinding.TaskDialogResultBinding as DialogTaskResultBinding
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.common.widget.DecimalInputFilter
import com.dorromex.lib.lifecycle.LiveDataObserver.observe

class TaskResultDialog : DataBindingBottomDialog<TaskResultViewModel, DialogTaskResultBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.etAmount.addInputFilter(DecimalInputFilter(0.0, 999_999.99, 2))
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        viewModel.taskId.set(reader.getInt("task_id"))
        // "task_status" is required. setStatus turns any status other than completed or
        // uncompleted into COMPLETED_TRANSACTION, so such a task opens with completed chosen.
        viewModel.setStatus(reader.getSerializable("task_status")!! as TaskStatusEnum)
    }

    override fun initData() {
        super.initData()
        binding.ibClose.onClick {
            dismissSafely()
        }

        // Consumes clicks on the content area.
        binding.card.setOnClickListener { }

        // Only the two known radio ids change status. Any other checkedId, such as -1 after the
        // group is cleared, leaves the status as it was.
        binding.rgStatus.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbCompleted) {
                viewModel.setStatus(TaskStatusEnum.COMPLETED_TRANSACTION)
            } else if (checkedId == R.id.rbUnCompleted) {
                viewModel.setStatus(TaskStatusEnum.UNCOMPLETED)
            }
        }

        binding.btnPositive.onClick {
            // Validation and the update call live in the view model; the dialog stays open until
            // the matching closeTaskEvent arrives.
            viewModel.submit()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observe(this, TaskEvent.closeTaskEvent) {
            // closeTaskEvent carries a task id in first. Events for other tasks are ignored, so
            // only the dialog for that task closes.
            if (viewModel.taskId.get() != it.first) {
                return@observe
            }
            dismissSafely()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.task_dialog_result
    }

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    companion object
}
