package com.dorromex.youchelai.task.entity

/**
 * A status a task can be moved to (status: TaskStatusEnum): whether it may be chosen now ([done]
 * 0 not), whether the system sets it by itself ([auto] 1), and whether it is the one chosen.
 */
data class TaskStatusEntity(
    var status: Int = 0,
    var auto: Int = 0,
    var done: Int = 1,
    var isSelected: Boolean = false
)
