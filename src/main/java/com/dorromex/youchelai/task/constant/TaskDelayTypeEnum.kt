package com.dorromex.youchelai.task.constant

/**
 * 延期处理类型
 */
enum class TaskDelayTypeEnum(val type: Int) {
    // 推迟一天
    ONE_DAY(1),

    // 推迟一周
    ONE_WEEK(2),

    // 推迟一月
    ONE_MONTH(3)
}
