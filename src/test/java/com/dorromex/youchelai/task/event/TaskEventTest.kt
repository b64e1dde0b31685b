package com.dorromex.youchelai.task.event

import androidx.lifecycle.Observer
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The task screens' events: a picked value and the server's answer to it travel on separate
 * channels.
 */
@RunWith(RobolectricTestRunner::class)
class TaskEventTest {

    @Test
    fun confirmedPriority_doesNotReachThePickerObservers() {
        // The detail page applies a picked priority by asking the server; the server's answer goes
        // out on the changed channel, so it must not come back as another pick.
        val picked = ArrayList<Pair<Int, TaskPriorityEnum>>()
        val changed = ArrayList<Pair<Int, TaskPriorityEnum>>()
        val pickObserver = Observer<Pair<Int, TaskPriorityEnum>> { picked.add(it) }
        val changeObserver = Observer<Pair<Int, TaskPriorityEnum>> { changed.add(it) }
        TaskEvent.taskPrioritySelectedEvent.observeForever(pickObserver)
        TaskEvent.taskPriorityChangedEvent.observeForever(changeObserver)
        try {
            TaskEvent.taskPrioritySelectedEvent.post(7 to TaskPriorityEnum.entries.last())
            TaskEvent.taskPriorityChangedEvent.post(7 to TaskPriorityEnum.entries.last())

            assertEquals(listOf(7 to TaskPriorityEnum.entries.last()), picked)
            assertEquals(listOf(7 to TaskPriorityEnum.entries.last()), changed)
        } finally {
            TaskEvent.taskPrioritySelectedEvent.removeObserver(pickObserver)
            TaskEvent.taskPriorityChangedEvent.removeObserver(changeObserver)
        }
    }
}
