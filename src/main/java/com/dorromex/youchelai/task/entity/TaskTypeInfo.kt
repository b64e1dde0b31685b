package com.dorromex.youchelai.task.entity

/** The shop's kind of task quality check (`v1/task/type`): [type] 1 AI, 2 by keywords, else none. */
data class TaskTypeInfo(var type: Int = 0)
