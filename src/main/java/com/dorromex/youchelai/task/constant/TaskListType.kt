package com.dorromex.youchelai.task.constant

/**
 * Entries carry no numeric code; user and store lists each split into all, incomplete and
 * completed.
 */
enum class TaskListType {
    // 用户：所有
    USER_ALL_TASK,

    // 用户：未完成
    USER_INCOMPLETE_TASK,

    // 用户：已完成
    USER_COMPLETED_TASK,

    // 用户：收藏
    USER_COLLECT_TASK,

    // 门店：所有
    STORE_ALL_TASK,

    // 门店：未完成
    STORE_INCOMPLETE_TASK,

    // 门店：已完成
    STORE_COMPLETED_TASK
}
