/*
 * Opens the executor, priority and reward pickers and the follow-up record page through
 * TaskNavigator or TaskService routes, and checks what each hands back through a TaskEvent channel
 * or posts to api/v1/task/operate. Event lists are registered before the picker opens, list rows
 * are tapped after laying the list out, and the follow-up page is driven through its view model
 * fields for time and method, with the clock moved on between submits.
 */
package com.dorromex.youchelai.task

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.constant.TaskFollowUpTypeEnum
import com.dorromex.youchelai.task.constant.TaskPriorityEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.task.executor.TaskExecutorActivity
import com.dorromex.youchelai.task.operation.AddFollowUpRecordActivity
import com.dorromex.youchelai.task.priority.TaskPriorityActivity
import com.dorromex.youchelai.task.reward.TaskRewardActivity
import com.dorromex.youchelai.task.route.TaskNavigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/**
 * The pages a task's detail opens by the group's routes (the executor, priority and reward
 * pickers, the follow-up record) and what each hands back or sends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskPickersTest : ServedTest() {
    /**
     * observeForever needs no lifecycle owner, so every value posted after this call lands in the
     * list for the rest of the test.
     */
    private fun <T> events(channel: com.dorromex.lib.lifecycle.bus.EventChannel<T>): MutableList<T> {
        val got = mutableListOf<T>()
        channel.observeForever(Observer { got += it })
        return got
    }

    /**
     * Lays the list out at 2000 px so the holder at position exists before its item view is
     * clicked.
     */
    private fun tap(list: RecyclerView, position: Int) {
        layOut(list, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun executorPicker_listsTheServedStaff_andHandsBackTheOneTapped() {
        server.put(
            "api/v1/task/executors",
            """{"type":2,"recommend":[],"list":[{"id":7,"name":"王小明"},{"id":8,"name":"李四"}]}"""
        )
        val chosen = events(TaskEvent.executorChosenEvent)
        // The query carries type CLUE, id 61, a phone and a plate; the request below is checked
        // for type, id and plate only.
        val query = SelectExecutorEntity(TaskTypeEnum.CLUE, 61, "13800000000", "沪A12345")
        val activity = openRoute(TaskNavigator.openExecutorSelect(query), TaskExecutorActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rvSecondary)
        waitFor { list.adapter!!.itemCount == 2 }
        // Position 1 is the second staff entry, so id 8 is expected back.
        tap(list, 1)
        assertEquals(listOf(8), chosen.single().selectedExecutors.map { it.id })
        val request = server.requests("api/v1/task/executors").single()
        assertEquals(listOf("${TaskTypeEnum.CLUE.code}", "61", "沪A12345"), listOf("type", "id", "plate_no").map { request.param(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun priorityAndRewardPickers_handBackTheTaskWithTheChoice() {
        val priorities = events(TaskEvent.taskPrioritySelectedEvent)
        val priority = openRoute(TaskNavigator.openPriority(51, TaskPriorityEnum.NORMAL), TaskPriorityActivity::class.java)
        val priorityList = priority.findViewById<RecyclerView>(R.id.rvList)
        // One row per TaskPriorityEnum entry.
        assertEquals(TaskPriorityEnum.entries.size, priorityList.adapter!!.itemCount)
        tap(priorityList, 0)
        // The event carries the task id paired with the chosen priority; tapping row 0 gives
        // entries[0].
        assertEquals(listOf(51 to TaskPriorityEnum.entries[0]), priorities)

        val rewards = events(TaskEvent.taskRewardSelectedEvent)
        val service = ServiceLocator.getService(TaskService::class.java)!!
        val reward = openRoute(service.getRewardNavigation(41, 0), TaskRewardActivity::class.java)
        val rewardList = reward.findViewById<RecyclerView>(R.id.recyclerView)
        // The reward list is expected to show five rows.
        assertEquals(5, rewardList.adapter!!.itemCount)
        // Tapping row 1 on task 41 is expected, below, to hand back the pair 41 and 2.
        tap(rewardList, 1)
        // The current kind (0, no reward) chosen again hands back nothing.
        val again = openRoute(service.getRewardNavigation(42, 0), TaskRewardActivity::class.java)
        tap(again.findViewById(R.id.recyclerView), 4)
        // Only one pair after two taps, so the tap on task 42 posted nothing.
        assertEquals(listOf(41 to 2), rewards)
    }

    @Test
    fun followUpRecord_refusesAnUnsetTime_thenSendsTheRecord() {
        val activity = openRoute(
            TaskNavigator.openFollowUp(31, "沪A12345", "", "张三", "13800000000"),
            AddFollowUpRecordActivity::class.java
        )
        val submit = activity.findViewById<Button>(R.id.btnSubmit)
        // With no follow-up time set, the submit must show a toast and send nothing.
        submit.performClick()
        // Reads the toast from a custom view's TextView first, falling back to plain toast text.
        assertEquals("请选择跟进时间", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests("api/v1/task/operate").isEmpty())

        // Flushes pending bindings before the view model fields are set directly, skipping the
        // time and method pickers.
        activity.binding.executePendingBindings()
        activity.viewModel.followUpTime.set(1765000000000L)
        // PHONE is expected to be sent as follow_type 2.
        activity.viewModel.followUpMethod.set(TaskFollowUpTypeEnum.PHONE)
        activity.findViewById<EditText>(R.id.etMainMatters).setText("保养到期")
        activity.findViewById<EditText>(R.id.etFollowUpResult).setText("约了周六到店")
        // A second tap within the click guard's interval is ignored.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        submit.performClick()
        waitFor { server.requests("api/v1/task/operate").isNotEmpty() }
        val request = server.requests("api/v1/task/operate").single()
        val body = JSONObject(request.body)
        assertEquals(31, body.getInt("id"))
        // The follow-up record is expected as operation type 5 on task 31.
        assertEquals(5, body.getInt("type"))
        val record = JSONObject(body.getString("data"))
        assertEquals("保养到期", record.getString("main"))
        assertEquals("约了周六到店", record.getString("msg"))
        assertEquals(2, record.getInt("follow_type"))
    }

    @Test
    fun followUpRecord_addTile_opensThePhotoSheet() {
        val activity = openRoute(
            TaskNavigator.openFollowUp(32, "沪A12345", "", "张三", "13800000000"),
            AddFollowUpRecordActivity::class.java
        )
        // The images list is expected to show the add tile at position 0.
        val list = activity.findViewById<RecyclerView>(R.id.rvImages)
        layOut(list, 300)
        val tile = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A finger's tap at the tile's middle, dispatched as touches (a child that takes clicks gets it).
        val time = SystemClock.uptimeMillis()
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, tile.width / 2f, tile.height / 2f, 0))
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, tile.width / 2f, tile.height / 2f, 0))
        // The up event makes the tile post its click; idling runs it so the photo sheet is shown
        // before the assertion.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is GetPhotoDialog })
    }

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
