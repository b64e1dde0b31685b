package com.dorromex.youchelai.task.constant

/**
 * Codes are not contiguous: 7 to 9 are unused, and EXPIRED starts at 10.
 */
enum class TaskStatusEnum(val status: Int) {

    // 未开始
    NOT_STARTED(0),

    // 已查看
    VIEWED(1),

    // 进行中
    UNDERWAY(2),

    // 服务中
    IN_SERVICE(3),

    // 已完成
    COMPLETED(4),

    COMPLETED_TRANSACTION(5),

    // 未完成
    UNCOMPLETED(6),

    // 已过期
    EXPIRED(10),

    // 已关闭
    CLOSED(11)
}
