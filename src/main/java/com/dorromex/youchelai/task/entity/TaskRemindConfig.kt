package com.dorromex.youchelai.task.entity

/**
 * The shop's reminders of tasks not followed up (`v1/task/remindConfig`): [state] 0 off, 1 one
 * day count [day] for every task type, 2 a day count per type ([list]); a day of 0 reminds not.
 */
data class TaskRemindConfig(
    var state: Int = 0,
    var day: Int = 0,
    var list: ArrayList<TaskRemindItem> = arrayListOf(),
) {
    /** The reminder of one task type ([type], TaskTypeEnum's code) after [day] days. */
    data class TaskRemindItem(var type: Int = 0, var day: Int = 0)
}
