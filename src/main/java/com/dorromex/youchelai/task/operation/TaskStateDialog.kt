/*
 * A bottom dialog that loads a task's status options and lets the user pick one. initParams reads
 * the task id and current status before initData triggers loadData, which pre-selects the entry
 * matching the current status. Item clicks move a single selection. The positive button either
 * opens a status screen for COMPLETED_TRANSACTION or UNCOMPLETED, or passes a changed status to
 * the listener. It dismisses in every case.
 */
package com.dorromex.youchelai.task.operation

import com.dorromex.lib.net.doOnStart
import com.dorromex.lib.net.doOnFinally
import com.dorromex.lib.net.onFail
import com.dorromex.lib.net.subscribe
import android.annotation.SuppressLint
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskStatusEnum

import com.dorromex.lib.businessweak.view.BaseView

import com.dorromex.youchelai.task.route.TaskNavigator

import com.dorromex.youchelai.task.api.TaskApi

import com.dorromex.youchelai.task.databinding.TaskDialogStateBinding


import com.dorromex.lib.route.ArgumentReader
/**
 * 任务状态更新
 */
class TaskStateDialog : DataBindingBottomDialog<BaseViewModel, TaskDialogStateBinding>() {

    /**
     * Stays 0 until initParams reads "task_id".
     */
    private var taskId = 0
    private var taskStatus = 0

    /**
     * Being lateinit, this must be set through setOnTaskStateChangedListener before the user
     * confirms a changed status, or the call below throws.
     */
    private lateinit var mOnTaskStateChangedListener: (Int) -> Unit

    fun setOnTaskStateChangedListener(listener: (Int) -> Unit) {
        mOnTaskStateChangedListener = listener
    }

    private var stateAdapter = TaskStateAdapter()

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        taskId = reader.getInt("task_id")
        taskStatus = reader.getInt("task_status")
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = stateAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()
        binding.ibClose.onClick{
            dismissSafely()
        }
        stateAdapter.setOnItemClickBound { item, position ->
            if (item.done != 0) {
                if (!item.isSelected) {
                    // Clearing every flag before setting the new one keeps at most one selected
                    // entry.
                    for (data in stateAdapter.data) {
                        data.isSelected = false
                    }
                    item.isSelected = true
                    // A full refresh redraws both the old and the new selected rows.
                    stateAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.btnPositive.onClick{
            // If nothing is selected, this block is skipped and the dialog just dismisses.
            stateAdapter.data.find { it.isSelected }?.let {
                // The raw status is mapped to TaskStatusEnum; if no entry matches, control falls
                // through to the change check.
                TaskStatusEnum.entries.find { task->task.status==it.status }?.let {task->
                    if (task==TaskStatusEnum.COMPLETED_TRANSACTION || task==TaskStatusEnum.UNCOMPLETED){
                        // requireContext() is cast to BaseView, so the host must implement it or
                        // this throws ClassCastException.
                        TaskNavigator.openTaskStatus(requireContext() as BaseView,taskId,task)
                        dismissSafely()
                        return@onClick
                    }
                }
                // Confirming the status the task already had triggers no callback.
                if (it.status != taskStatus) {
                    mOnTaskStateChangedListener(it.status)
                }
            }

            dismissSafely()
        }
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    fun loadData() {
        // bindLifecycle(this) ties the request to the dialog's lifecycle.
        TaskApi.getTaskStatusList(taskId)
            .bindLifecycle(this)
            .doOnStart { binding.statusLayout.showLoading() }
            .doOnFinally { binding.statusLayout.showContent() }
            .onSuccess { list ->
                for (data in list) {
                    // Exactly the entries equal to taskStatus start selected. If none match,
                    // nothing is selected, and confirming only dismisses.
                    data.isSelected = data.status == taskStatus
                }

                stateAdapter.setNewData(list)
            }
            .onFail { code, message ->
                showToast(message)
            }.subscribe()
    }

    override fun getLayoutId() = R.layout.task_dialog_state

    companion object
}
