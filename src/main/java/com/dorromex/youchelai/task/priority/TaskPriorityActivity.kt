/*
 * Lists every TaskPriorityEnum value in a vertical list with the task's current priority marked,
 * and closes as soon as one row is tapped. initParams reads the task id and current priority from
 * the launch arguments. initViews builds the rows from that priority, so it depends on initParams
 * having run first. initData wires the row tap that posts the result and finishes.
 */
package com.dorromex.youchelai.task.priority

import android.os.Bundle
import com.dorromex.lib.lifecycle.post
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.databinding.TaskActivityPriorityBinding as ActivityTaskPriorityBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.task.event.TaskEvent

/**
 * Lets the user pick a priority for one task and reports the choice through TaskEvent.taskPrioritySelectedEvent.
 */
class TaskPriorityActivity : BaseDataBindingActivity<BaseViewModel, ActivityTaskPriorityBinding>() {
    /**
     * Id of the task being edited, read from "task_id"; it is sent back paired with the chosen
     * priority.
     */
    @JvmField
    var taskId: Int = 0

    /**
     * LOW only until initParams overwrites it from "task_priority"; it decides which row starts
     * out marked.
     */
    @JvmField
    var priority: TaskPriorityEnum = TaskPriorityEnum.LOW

    private val adapter = TaskPriorityAdapter()

    override val isSlideable: Boolean
        get() = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        taskId = reader.getInt("task_id")
        // "task_priority" is required: a missing value makes !! throw, and a value that is not a
        // TaskPriorityEnum makes the cast throw.
        priority = reader.getSerializable("task_priority")!! as TaskPriorityEnum
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.rvList.run {
            layoutManager = LinearLayoutManager(this@TaskPriorityActivity)
            adapter = this@TaskPriorityActivity.adapter
            addItemOffsets {
                it.top = Dimens.listItemSpacing()
            }
        }
        // Every priority is listed; the current one is marked as selected.
        adapter.setNewData(ArrayList(TaskPriorityEnum.entries.map { it to (priority == it) }))
    }

    override fun initData() {
        super.initData()
        // The tap sends item.first and ignores the selected flag, so tapping the already marked
        // priority still posts it.
        adapter.setOnItemClickBound { item, _ ->
            TaskEvent.taskPrioritySelectedEvent.post(taskId to item.first)
            // There is no separate confirm step: the screen finishes right after posting.
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.task_activity_priority
    }

    companion object
}
