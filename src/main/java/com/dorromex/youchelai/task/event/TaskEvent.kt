package com.dorromex.youchelai.task.event

import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import eventbus.EventBus
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Each channel is created on first access, and later reads return that same instance, so posters
 * and observers share it.
 */
object TaskEvent {
    val createTaskSuccessEvent: EventChannel<Unit> by lazy { EventBus.channel() }
    val taskCompletedEvent: EventChannel<Int> by lazy { EventBus.channel() }
    val addFollowUpRecordEvent: EventChannel<Int> by lazy { EventBus.channel() }
    val delayProcessTaskEvent: EventChannel<Pair<Int, Int>> by lazy { EventBus.channel() }
    /**
     * Carries the task ID and the close reason that CloseTaskDialog posts.
     */
    val closeTaskEvent: EventChannel<Pair<Int, String>> by lazy { EventBus.channel() }
    val taskExecutorSelectedEvent: EventChannel<Pair<Int, TaskExecutorEntity>> by lazy {
        EventBus.channel()
    }
    val taskPrioritySelectedEvent: EventChannel<Pair<Int, Int>> by lazy { EventBus.channel() }
    val taskDeadlineSelectedEvent: EventChannel<Pair<Int, Long>> by lazy { EventBus.channel() }
    val taskRewardSelectedEvent: EventChannel<Pair<Int, Int>> by lazy { EventBus.channel() }
}
