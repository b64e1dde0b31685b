/*
 * Edits the free-text remark of one task. The field opens filled with the remark passed in. Either
 * the keyboard Done action or the confirm button posts the task id with the field's current text
 * on TaskEvent.taskRemarkEvent and then closes the screen. The remark field only holds the
 * starting text; the text that is sent is always read from the view at post time.
 */
package com.dorromex.youchelai.task.remark

import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import android.view.inputmethod.EditorInfo
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.databinding.TaskActivityTaskRemarkBinding as ActivityTaskRemarkBinding
import com.dorromex.youchelai.task.event.TaskEvent

class TaskRemarkActivity : BaseDataBindingActivity<BaseViewModel, ActivityTaskRemarkBinding>() {
    @JvmField
    var taskId: Int = 0

    @JvmField
    var remark: String = ""

    override val isSlideable: Boolean
        get() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        taskId = reader.getInt("task_id")
        remark = reader.getString("task_remark")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The field is prefilled, so confirming without edits posts the original remark back
        // unchanged.
        binding.etRemark.setText(remark)
    }

    override fun initData() {
        super.initData()
        // Only IME_ACTION_DONE is handled and consumed by returning true; any other action returns
        // false, so normal keyboard handling goes on.
        binding.etRemark.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // No check for empty text is made before posting.
                TaskEvent.taskRemarkEvent.post(taskId to binding.etRemark.textOf())
                finish()
                return@setOnEditorActionListener true
            }
            false
        }
        // Does the same post-and-finish as the Done key, so listeners cannot tell which path was
        // used.
        binding.btnConfirm.onClick {
            TaskEvent.taskRemarkEvent.post(taskId to binding.etRemark.textOf())
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.task_activity_task_remark
    }

    companion object
}
