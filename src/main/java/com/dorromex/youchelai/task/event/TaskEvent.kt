package com.dorromex.youchelai.task.event

import com.dorromex.youchelai.task.entity.TaskExecutorEntity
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
    val delayProcessTaskEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }
    /**
     * Carries the task ID and the close reason that CloseTaskDialog posts.
     */
    val closeTaskEvent: EventChannel<Pair<Int, String>> by lazy { EventChannelFactory.create() }
    val taskExecutorSelectedEvent: EventChannel<Pair<Int, TaskExecutorEntity>> by lazy {
        EventChannelFactory.create()
    }
    val taskPrioritySelectedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }
    val taskDeadlineSelectedEvent: EventChannel<Pair<Int, Long>> by lazy { EventChannelFactory.create() }
    val taskRewardSelectedEvent: EventChannel<Pair<Int, Int>> by lazy { EventChannelFactory.create() }
}
