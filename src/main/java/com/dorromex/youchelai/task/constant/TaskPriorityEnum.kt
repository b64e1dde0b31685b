/*
 * Task priority levels, with a numeric value rising from 1 for LOW to 4 for VERY_URGENT.
 */
package com.dorromex.youchelai.task.constant

/**
 * 任务优先级
 */
enum class TaskPriorityEnum(val priority: Int) {
    LOW(1),
    NORMAL(2),
    URGENT(3),
    VERY_URGENT(4)
}
