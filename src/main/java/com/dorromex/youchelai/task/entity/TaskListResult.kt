package com.dorromex.youchelai.task.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** One page of a task list, with the number of tasks the list holds in all. */
class TaskListResult : BaseListEntity<TaskEntity>() {
    var total: Int = 0
}
