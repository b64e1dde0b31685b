/*
 * Opens a task's detail through the task service's route with a queued detail reply, then follows
 * one action per test: the "more" sheet, the perform button, the task-kind row or the unfinished
 * button. Each test checks either the activity that was started, found by consuming the
 * application's next started intent and opening it, or the body posted to api/v1/task/operate,
 * whose "data" field is itself a JSON string parsed a second time. openDetail returns only after
 * the customer name is bound, so every action runs on a loaded detail.
 */
package com.dorromex.youchelai.task

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cncoderx.wheelview.WheelView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.ai.TaskAIActivity
import com.dorromex.youchelai.task.constant.TaskDelayTypeEnum
import com.dorromex.youchelai.task.constant.TaskOperationTypeEnum
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.task.deadline.TaskDeadlineActivity
import com.dorromex.youchelai.task.detail.TaskDetailActivity
import com.dorromex.youchelai.task.list.RelatedTaskListActivity
import com.dorromex.youchelai.task.operation.DelayProcessDialog
import com.dorromex.youchelai.task.operation.MoreOperationDialog
import com.dorromex.youchelai.task.result.TaskResultDialog
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * What a task's detail reaches from its buttons and its "more" sheet: the deadline page with its
 * time picker, the delay sheet, the result sheet, the AI page and the unfinished tasks of the plate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDetailActionsTest : ServedTest() {
    /**
     * Puts type, status, isSelf and deadline straight into the stubbed detail JSON before opening;
     * deadline is in epoch seconds, and 0 when not given.
     */
    private fun openDetail(type: Int, status: Int, isSelf: Int, deadline: Long = 0): TaskDetailActivity {
        server.put(
            "api/v1/task/detail",
            """{"basic":{"id":21,"type":$type,"status":$status,"is_self":$isSelf,"deadline":$deadline,
               "customer":"张三","phone":"13800000000","plate_no":"沪A12345"}}"""
        )
        // The service lookup and the route must both be non-null here; either null fails the test
        // at the !!.
        val service = ServiceLocator.getService(TaskService::class.java)!!
        val detail = openRoute(service.toTaskDetail(21)!!, TaskDetailActivity::class.java)
        // The customer name appears only once the detail reply is bound, so this wait marks the
        // page as loaded.
        waitFor { detail.findViewById<TextView>(R.id.tvTaskCustomer).text.toString() == "张三" }
        return detail
    }

    /**
     * reified T lets the fragment filter work at runtime; single() throws if, after the wait, the
     * activity holds more than one fragment of T.
     */
    private inline fun <reified T : Fragment> shown(activity: androidx.fragment.app.FragmentActivity): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun moreSheet(detail: TaskDetailActivity): MoreOperationDialog {
        detail.findViewById<View>(R.id.ibMoreOperation).performClick()
        return shown(detail)
    }

    /**
     * Idles the main looper so a posted start runs, takes the next intent recorded for the
     * application, asserts its target class and opens that activity with the same intent so its
     * extras reach it.
     */
    private fun <T : Activity> openStarted(type: Class<T>): T {
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return open(type, intent)
    }

    /**
     * Waits for at least one operate request, then single() requires exactly one; a second send
     * would fail the test.
     */
    private fun operation(): JSONObject {
        waitFor { server.requests("api/v1/task/operate").isNotEmpty() }
        return JSONObject(server.requests("api/v1/task/operate").single().body)
    }

    @Test
    fun moreSheetDeadline_picksDayAndTime_andTheDetailSendsIt() {
        // Midnight three days ahead, in local time; the detail starts with a deadline of 10:00
        // that day, sent in seconds.
        val day = DateTime.now().plusDays(3).withMillisOfDay(0)
        val detail = openDetail(TaskTypeEnum.VEHICLE_INSURANCE.code, 1, 0, day.withHourOfDay(10).millis / 1000)
        moreSheet(detail).requireView().findViewById<View>(R.id.tvTaskDeadline).performClick()
        val page = openStarted(TaskDeadlineActivity::class.java)
        assertEquals(21, page.taskId)

        page.findViewById<View>(R.id.flDeadline).performClick()
        val picker = shown<com.dorromex.youchelai.common.dialog.DataBindingBottomDialog<*, *>>(page).requireView()
        // Setting the type, hour and minute wheels to indices 1, 2 and 2 is expected, in the last
        // assertion, to give 14:30 on the same day.
        picker.findViewById<WheelView>(R.id.typeWheelView).setCurrentIndex(1)
        picker.findViewById<WheelView>(R.id.hourWheelView).setCurrentIndex(2)
        picker.findViewById<WheelView>(R.id.minuteWheelView).setCurrentIndex(2)
        // The first btnPositive confirms the picker inside its sheet; the second is the deadline
        // page's own button, which sends the operation.
        picker.findViewById<View>(R.id.btnPositive).performClick()
        page.findViewById<View>(R.id.btnPositive).performClick()

        val body = operation()
        assertEquals(listOf(21, TaskOperationTypeEnum.TASK_DEADLINE.type), listOf(body.getInt("id"), body.getInt("type")))
        // Worked value: day at 14:30, in millis divided by 1000, compared with the long in the
        // nested data JSON.
        assertEquals(day.withHourOfDay(14).withMinuteOfHour(30).millis / 1000, JSONObject(body.getString("data")).getLong("deadline"))
    }

    @Test
    fun moreSheetDelay_sendsTheDelayChosen() {
        val detail = openDetail(TaskTypeEnum.VEHICLE_INSURANCE.code, 1, 1)
        moreSheet(detail).requireView().findViewById<View>(R.id.tvDelayProcess).performClick()
        shown<DelayProcessDialog>(detail).requireView().findViewById<View>(R.id.tvDelayOneWeek).performClick()
        val body = operation()
        assertEquals(listOf(21, TaskOperationTypeEnum.DELAY_PROCESS.type), listOf(body.getInt("id"), body.getInt("type")))
        assertEquals(TaskDelayTypeEnum.ONE_WEEK.type, JSONObject(body.getString("data")).getInt("type"))
    }

    @Test
    fun resultSheet_sendsTheAmountOfTheDeal() {
        // Opened with status IN_SERVICE and isSelf 1, under which btnPerformTask is expected to
        // open the result sheet.
        val detail = openDetail(TaskTypeEnum.VEHICLE_INSURANCE.code, TaskStatusEnum.IN_SERVICE.status, 1)
        detail.findViewById<View>(R.id.btnPerformTask).performClick()
        val sheet = shown<TaskResultDialog>(detail).requireView()
        sheet.findViewById<EditText>(R.id.etAmount).setText("128.5")
        sheet.findViewById<EditText>(R.id.etRemark).setText("已续保")
        sheet.findViewById<View>(R.id.btnPositive).performClick()
        val body = operation()
        assertEquals(listOf(21, TaskOperationTypeEnum.TASK_STATUS.type), listOf(body.getInt("id"), body.getInt("type")))
        val data = JSONObject(body.getString("data"))
        assertEquals(TaskStatusEnum.COMPLETED_TRANSACTION.status, data.getInt("status"))
        // The amount typed as "128.5" is expected in the body as the integer 12850, one hundred
        // times the typed figure.
        assertEquals(12850, data.getInt("amount"))
        assertEquals("已续保", data.getString("info"))
    }

    @Test
    fun taskKindRow_opensTheAiReplyOfTheTask() {
        // The AI reply is a bare JSON string, not an object, and is queued before the detail
        // opens.
        server.put("api/v1/task/ai", "\"建议本周内电话联系客户续保\"")
        val detail = openDetail(TaskTypeEnum.VEHICLE_INSURANCE.code, 1, 1)
        detail.findViewById<View>(R.id.flTaskType).performClick()
        val ai = openStarted(TaskAIActivity::class.java)
        val content = ai.findViewById<TextView>(R.id.tvContent)
        waitFor { content.text.isNotEmpty() }
        assertEquals("建议本周内电话联系客户续保", content.text.toString())
        val request = server.requests("api/v1/task/ai").single()
        // Query parameters are read as strings, so the id and type code are compared as text.
        assertEquals(listOf("21", "${TaskTypeEnum.VEHICLE_INSURANCE.code}"), listOf(request.param("id"), request.param("type")))
    }

    @Test
    fun unfinishedButton_listsTheServedTasksOfThePlate() {
        server.put(
            "api/v1/task/related",
            """{"page":1,"total_page":1,"list":[{"id":31,"type":10,"status":1},{"id":32,"type":11,"status":0}]}"""
        )
        val detail = openDetail(TaskTypeEnum.VEHICLE_INSURANCE.code, 1, 1)
        detail.findViewById<View>(R.id.btnToUnfinished).performClick()
        val related = openStarted(RelatedTaskListActivity::class.java)
        val list = related.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least two rows because the adapter can hold rows of other item types; the
        // filter on item type 2 then keeps only the two task ids.
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter as com.dorromex.youchelai.task.list.TaskAdapter
        assertEquals(listOf(31, 32), adapter.data.filter { it.itemType == 2 }.map { it.id })
        val request = server.requests("api/v1/task/related").single()
        // The plate sent comes from the detail reply queued in openDetail, so the related list is
        // asked for by that plate.
        assertEquals(listOf("2", "沪A12345"), listOf(request.param("type"), request.param("plate_no")))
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
