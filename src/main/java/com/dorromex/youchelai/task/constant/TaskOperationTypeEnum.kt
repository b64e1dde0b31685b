package com.dorromex.youchelai.task.constant

/**
 * 任务操作类型
 */
enum class TaskOperationTypeEnum(val type: Int) {
    // 任务执行人
    TASK_EXECUTOR(1),

    // 延期处理
    DELAY_PROCESS(2),

    // 任务截止时间
    TASK_DEADLINE(3),

    // 任务优先级
    TASK_PRIORITY(4),

    // 新增跟进记录
    ADD_FOLLOW_UP_RECORD(5),
    
    // 任务状态
    TASK_STATUS(6)
}
