/*
 * Builds the paged task-list request from pageType, plateNo and phone, which the activity sets
 * from its arguments. Status changes are passed on to a TaskOperationViewModel that this instance
 * owns.
 */
package com.dorromex.youchelai.task.list

import com.dorromex.youchelai.task.api.TaskApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.task.operation.TaskOperationViewModel

import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskListResult
import com.dorromex.lib.net.RequestInfo
internal class RelatedTaskListViewModel : BasePagingViewModel<TaskListResult, TaskEntity>() {
    /**
     * 任务类型
     */
    var pageType = 1
    // 车牌号码, 手机号由外部传入
    var plateNo: String = ""
    var phone: String = ""

    val operationViewModel = TaskOperationViewModel()

    /**
     * 更新任务状态
     */
    fun updateTaskStatus(id: Int, status: Int) {
        // The status update is delegated to operationViewModel; list refresh is driven by the
        // activity's event observers.
        operationViewModel.updateStatus(id, status)
    }

    override fun createRequest(isRefresh: Boolean): RequestInfo<TaskListResult> {
        // The request depends only on these three fields, so they must be set before the first
        // page is loaded.
        return TaskApi.getTaskList(pageType, plateNo, phone)
    }
}
