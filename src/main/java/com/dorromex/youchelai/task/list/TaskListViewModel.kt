/*
 * Paging view model for the task list. It delegates request building to the TaskListHandler that
 * the fragment assigns, and publishes the total count and the row data as LiveData. Grouping
 * handlers fill the shared tasksData list themselves, while other handlers fall through to the
 * base paging handling.
 */
package com.dorromex.youchelai.task.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.task.operation.TaskOperationViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.youchelai.task.list.TaskListHandler

class TaskListViewModel :
    BasePagingViewModel<TaskListResult, TaskEntity>() {

    lateinit var mTaskListHandler: TaskListHandler

    val totalCountData = MutableLiveData<String>()

    val tasksData = MutableLiveData<ArrayList<TaskEntity>>(arrayListOf())

    val operationViewModel = TaskOperationViewModel()

    override fun handlePageData(isRefresh: Boolean, data: TaskListResult): Boolean {
        if (isRefresh) {
            // The total is taken only from a refresh response, so loading more pages does not
            // change the displayed count.
            totalCountData.post(data.total.toString())

            if (data.listData().isEmpty()) {
                refresh()
            }
        }

        // Grouping handlers merge each page into tasksData themselves
        mTaskListHandler.groupingMode()?.let {
            navigate()

            // The handler mutates the existing list in place. tasksData starts as an empty list,
            // so the value is non-null unless it was replaced.
            mTaskListHandler.appendGroupedData(isRefresh, data, tasksData.value!!)

            // The same list object is reposted so observers rebind after the in-place changes.
            // Returning true skips the base handling.
            tasksData.post(tasksData.value!!)
            return true
        }

        return super.handlePageData(isRefresh, data)
    }

    fun operateTask(taskId: Int, status: Int) {
        operationViewModel.updateStatus(taskId, status)
    }

    /**
     * isRefresh is not passed on to the handler.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<TaskListResult> = mTaskListHandler.createListRequest()
}
