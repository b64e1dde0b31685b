package com.dorromex.youchelai.task.event

import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.constant.TaskDelayTypeEnum
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created on first access, and later reads return that same instance, so posters
 * and observers share it.
 */
object TaskEvent {
    val createTaskSuccessEvent: EventChannel<Unit> by lazy { EventChannelFactory.create() }
    val taskCompletedEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }
    val addFollowUpRecordEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }
    val delayProcessTaskEvent: EventChannel<Pair<Int, TaskDelayTypeEnum>> by lazy { EventChannelFactory.create() }
    /**
     * Carries the task ID and the close reason that CloseTaskDialog posts.
     */
    val closeTaskEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }
    val taskExecutorSelectedEvent: EventChannel<Pair<Int, TaskExecutorEntity>> by lazy {
        EventChannelFactory.create()
    }
    val taskPrioritySelectedEvent: EventChannel<Pair<Int, TaskPriorityEnum>> by lazy { EventChannelFactory.create() }
    val taskDeadlineSelectedEvent: EventChannel<Pair<Int, Long>> by lazy { EventChannelFactory.create() }
    val taskRewardSelectedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }

    /** The executors picked on the executor screen (its id is the task or record they are for). */
    val executorChosenEvent: EventChannel<SelectExecutorEntity> by lazy { EventChannelFactory.create() }

    /** A task's deadline (seconds) was changed on the server. */
    val taskDeadlineChangedEvent: EventChannel<Pair<Int, Long>> by lazy { EventChannelFactory.create() }

    /** A task's priority was changed on the server. */
    val taskPriorityChangedEvent: EventChannel<Pair<Int, TaskPriorityEnum>> by lazy { EventChannelFactory.create() }

    /** A task's status (and amount) was changed on the server. */
    val taskStatusChangedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }

    /** A task's processing was delayed on the server. */
    val taskDelayedEvent: EventChannel<Pair<Int, TaskDelayTypeEnum>> by lazy { EventChannelFactory.create() }

    /** The id of a task closed on the server. */
    val taskClosedEvent: EventChannel<Int> by lazy { EventChannelFactory.create() }

    /** (task id or record id, remark) written on the remark screen. */
    val taskRemarkEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }

    /** An assignment rule saved for the tasks of a kind. */
    val taskRuleChangedEvent: EventChannel<Pair<TaskTypeEnum, TaskRuleEntity>> by lazy { EventChannelFactory.create() }
}
