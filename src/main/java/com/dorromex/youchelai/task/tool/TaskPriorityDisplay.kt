package com.dorromex.youchelai.task.tool

import android.graphics.drawable.Drawable
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskFollowUpTypeEnum
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskStatusEnum

/**
 * How the task screens show a task: its state (name, icon, which states count as open or under
 * way), its priority (name, icon), its deadline and the follow-up kinds.
 */
object TaskPriorityDisplay {
    private val OPEN = setOf(
        TaskStatusEnum.NOT_STARTED.status,
        TaskStatusEnum.VIEWED.status,
        TaskStatusEnum.UNDERWAY.status,
        TaskStatusEnum.IN_SERVICE.status
    )

    private val UNDER_WAY = setOf(
        TaskStatusEnum.VIEWED.status,
        TaskStatusEnum.UNDERWAY.status,
        TaskStatusEnum.IN_SERVICE.status
    )

    /** Not finished yet: not started, viewed, under way or in service. */
    fun isUnfinished(status: Int): Boolean = status in OPEN

    /** Started and not finished: viewed, under way or in service. */
    fun isInProgress(status: Int): Boolean = status in UNDER_WAY

    /** Whether the task's state may still be changed from the lists. */
    fun canOperate(status: Int): Boolean = isUnfinished(status)

    /** Whether the task may be handed to someone else: while open, or once left uncompleted. */
    fun canReassign(status: Int): Boolean = isUnfinished(status) || status == TaskStatusEnum.UNCOMPLETED.status

    /** The state's name as the lists show it ("" for a code the app does not know). */
    fun getStatusName(status: Int): String = when (status) {
        TaskStatusEnum.NOT_STARTED.status -> ResourcesUtil.getString2(R.string.task_state_not_started)
        TaskStatusEnum.VIEWED.status -> ResourcesUtil.getString2(R.string.task_state_viewed)
        TaskStatusEnum.UNDERWAY.status -> ResourcesUtil.getString2(R.string.task_state_underway)
        TaskStatusEnum.IN_SERVICE.status -> ResourcesUtil.getString2(R.string.task_state_in_service)
        TaskStatusEnum.COMPLETED.status -> ResourcesUtil.getString2(R.string.task_state_completed)
        TaskStatusEnum.COMPLETED_TRANSACTION.status -> ResourcesUtil.getString2(R.string.task_state_completed_transaction)
        TaskStatusEnum.UNCOMPLETED.status -> ResourcesUtil.getString2(R.string.task_state_uncompleted)
        TaskStatusEnum.EXPIRED.status -> ResourcesUtil.getString2(R.string.task_state_expired)
        TaskStatusEnum.CLOSED.status -> ResourcesUtil.getString2(R.string.task_state_closed)
        else -> ""
    }

    /** The state's name in the state picker (the same wording as the lists). */
    fun getStatusText(status: Int): String = getStatusName(status)

    /** The state's mark in the lists: open, under way, done or ended. */
    fun getStatusIcon(status: Int): Int = when {
        status == TaskStatusEnum.NOT_STARTED.status -> R.drawable.task_state_not_started
        isInProgress(status) -> R.drawable.task_state_underway
        status == TaskStatusEnum.COMPLETED.status || status == TaskStatusEnum.COMPLETED_TRANSACTION.status ->
            R.drawable.task_state_completed
        else -> R.drawable.task_state_closed
    }

    /** The priority's name. */
    fun getName(priority: TaskPriorityEnum): String = ResourcesUtil.getString2(
        when (priority) {
            TaskPriorityEnum.LOW -> R.string.task_priority_low
            TaskPriorityEnum.NORMAL -> R.string.task_priority_normal
            TaskPriorityEnum.URGENT -> R.string.task_priority_urgent
            TaskPriorityEnum.VERY_URGENT -> R.string.task_priority_very_urgent
        }
    )

    /** The priority's mark. */
    fun getIcon(priority: TaskPriorityEnum): Drawable? = ResourcesUtil.getDrawable(
        when (priority) {
            TaskPriorityEnum.LOW -> R.drawable.task_priority_low
            TaskPriorityEnum.NORMAL -> R.drawable.task_priority_normal
            TaskPriorityEnum.URGENT -> R.drawable.task_priority_urgent
            TaskPriorityEnum.VERY_URGENT -> R.drawable.task_priority_very_urgent
        }
    )

    /** The follow-up kind's name. */
    fun getLabel(type: TaskFollowUpTypeEnum): String = type.typeName

    /**
     * The deadline [deadline] (seconds) as the lists show it: "今天 18:00", "明天 18:00", or the
     * date and time for any other day.
     */
    fun formatDeadline(deadline: Long): String {
        val millis = DateFormatter.toMillis(deadline)
        val time = DateFormatter.formatTimeOnly(millis)
        return when {
            DateFormatter.isToday(millis) -> ResourcesUtil.getString2(R.string.task_deadline_today) + " " + time
            DateFormatter.isTomorrow(millis) -> ResourcesUtil.getString2(R.string.task_deadline_tomorrow) + " " + time
            else -> DateFormatter.format(millis, "MM-dd HH:mm")
        }
    }
}
