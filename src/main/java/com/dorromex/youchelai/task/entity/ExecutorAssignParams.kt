package com.dorromex.youchelai.task.entity

/**
 * Handing a record to an executor: the record's task kind [taskType] (TaskTypeEnum's code) and id
 * [eventId], the executor, the deadline in seconds, the priority, a remark, and whether the user
 * may assign others (1) or takes it themself (0).
 */
class ExecutorAssignParams(
    val taskType: Int,
    val eventId: Int,
    val executor: TaskExecutorEntity,
    val deadline: Long,
    val priority: Int,
    val remark: String,
    val isVip: Int
)
