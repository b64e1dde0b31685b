/*
 * Covers task pages reached by TaskNavigator routes, by intents taken from a PageNavigation, or by
 * TaskService calls: the completion page and its photo tile, the remark page, the auto-allocation
 * rule page, the assign flow for a clue and the vehicle's task picker. What a page hands back is
 * collected by observing the TaskEvent channels into lists made before the page acts, and what it
 * sends is read from the stub server's recorded requests.
 */
package com.dorromex.youchelai.task

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.dialog.GetPhotoDialog
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.assign.AllTaskDialog
import com.dorromex.youchelai.task.assign.AssignTaskDialog
import com.dorromex.youchelai.task.constant.TaskTypeEnum
import com.dorromex.youchelai.clue.entity.ClueEntity
import com.dorromex.youchelai.task.entity.SelectExecutorEntity
import com.dorromex.youchelai.task.entity.TaskEntity
import com.dorromex.youchelai.task.entity.TaskExecutorEntity
import com.dorromex.youchelai.task.entity.TaskRuleEntity
import com.dorromex.youchelai.task.event.TaskEvent
import com.dorromex.youchelai.task.operation.TaskCompleteActivity
import com.dorromex.youchelai.task.remark.TaskRemarkActivity
import com.dorromex.youchelai.task.route.TaskNavigator
import com.dorromex.youchelai.task.rule.AutoAllocationRuleActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The task pages opened by route or by class (completing a task, the assign sheet's remark, the
 * assignment rule of the settings tabs) and the vehicle's task picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskFormPagesTest : ServedTest() {
    /**
     * observeForever registers without a lifecycle owner, so every value posted afterwards is
     * appended for the rest of the test; call it before the page acts.
     */
    private fun <T> events(channel: com.dorromex.lib.lifecycle.bus.EventChannel<T>): MutableList<T> {
        val got = mutableListOf<T>()
        channel.observeForever(Observer { got += it })
        return got
    }

    /**
     * Runs the navigation from the application context, idles the looper so the start takes place,
     * and returns the recorded intent without launching it; callers open it themselves with open.
     */
    private fun navigate(navigation: com.dorromex.lib.route.PageNavigation): android.content.Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        navigation.navigate(app)
        ShadowLooper.idleMainLooper()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun completePage_sendsTheResultText() {
        // Registered before the page opens so the completion post is caught.
        val completed = events(TaskEvent.taskCompletedEvent)
        val page = openRoute(TaskNavigator.openComplete(77), TaskCompleteActivity::class.java)
        page.findViewById<EditText>(R.id.etContent).setText("已完成保养提醒")
        page.findViewById<View>(R.id.btnPositive).performClick()
        waitFor { completed.isNotEmpty() }
        val body = JSONObject(server.requests("api/v1/task/operate").single().body)
        // Expected id 77 and operation type 8; the nested data then carries state 1000 and the
        // typed text as msg.
        assertEquals(listOf(77, 8), listOf(body.getInt("id"), body.getInt("type")))
        val data = JSONObject(body.getString("data"))
        assertEquals(listOf(1000, "已完成保养提醒"), listOf(data.getInt("state"), data.getString("msg")))
        // The completion event carries only the task id.
        assertEquals(listOf(77), completed)
        assertTrue(page.isFinishing)
    }

    /** A finger's tap at the middle of [view], dispatched as touches (a child that takes clicks gets it). */
    private fun touch(view: View) {
        // Centre of the view in its own coordinates, used for both the down and the up event.
        val (x, y) = view.width / 2f to view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // ACTION_UP makes the view post its click, so the looper is idled to run it before the
        // caller asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun completePage_addTile_opensThePhotoSheet() {
        val page = openRoute(TaskNavigator.openComplete(78), TaskCompleteActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // layOut sizes and lays out the list so view holders exist; position 0 is expected to be
        // the add tile.
        layOut(list, 300)
        touch(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(page.supportFragmentManager.fragments.any { it is GetPhotoDialog })
    }

    @Test
    fun assignSheet_forAClueWithoutPlate_asksRecommendationsWithAnEmptyPlate() {
        // A user with isAdmin 1 is saved before createTask runs, since the assign flow reads the
        // current user.
        UserManager.saveUser(UserEntity(uid = 7, name = "王经理", isAdmin = 1))
        // Gson leaves plate_no null, the case this test checks.
        val clue = com.google.gson.Gson().fromJson("""{"id":12,"customer_phone":"13800000000","plate_no":null}""", ClueEntity::class.java)
        val host = open(TestHostActivity::class.java)
        // A view-less Fragment, added by tag, serves as the host createTask is given.
        val fragment = androidx.fragment.app.Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        ServiceLocator.getService(TaskService::class.java)!!.createTask(fragment, TaskTypeEnum.CLUE, clue) {}
        waitFor { server.requests("api/v1/task/recommendExecutors").isNotEmpty() }
        val request = server.requests("api/v1/task/recommendExecutors").single()
        // The null plate is expected to be sent as an empty plate_no, next to the clue's phone.
        assertEquals(listOf("13800000000", ""), listOf("phone", "plate_no").map { request.param(it) })
    }

    @Test
    fun remarkPage_handsBackTheRemarkTyped() {
        val remarks = events(TaskEvent.taskRemarkEvent)
        // The route carries id 5 and a previous remark, which the editor must show prefilled.
        val page = open(TaskRemarkActivity::class.java, navigate(TaskNavigator.jumpAssignRemark(5, "旧备注")))
        val editor = page.findViewById<EditText>(R.id.etRemark)
        assertEquals("旧备注", editor.text.toString())
        editor.setText("周六上午到店")
        page.findViewById<View>(R.id.btnConfirm).performClick()
        // Checked right after the click, without a wait, so the page must post the pair of id and
        // new text synchronously.
        assertEquals(listOf(5 to "周六上午到店"), remarks)
        assertTrue(page.isFinishing)
    }

    @Test
    fun rulePage_refusesAutoWithoutStaff_thenSavesTheStaffChosen() {
        val saved = events(TaskEvent.taskRuleChangedEvent)
        val service = ServiceLocator.getService(TaskService::class.java)!!
        // A rule with isAuto 1 and no staff, so the first save must be refused.
        val intent = navigate(service.getRuleNavigator(TaskTypeEnum.CLUE, TaskRuleEntity(type = 2, isAuto = 1)))
        val page = open(AutoAllocationRuleActivity::class.java, intent)
        page.findViewById<View>(R.id.btnSave).performClick()
        // Reads the toast either as plain text or from a TextView in a custom toast view,
        // whichever the page showed.
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString())
        assertTrue(saved.isEmpty())

        // Posting this event stands in for the executor picker handing back one chosen staff
        // member.
        TaskEvent.executorChosenEvent.post(SelectExecutorEntity(selectedExecutors = listOf(TaskExecutorEntity(7, "王小明"))))
        ShadowLooper.idleMainLooper()
        // Moves the clock on two seconds so the second tap on btnSave is not swallowed as a quick
        // repeat of the first.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        page.findViewById<View>(R.id.btnSave).performClick()
        // single() requires exactly one saved change, the pair of task type and rule.
        val (type, rule) = saved.single()
        assertEquals(TaskTypeEnum.CLUE, type)
        assertEquals(listOf(7), rule.users.map { it.id })
    }

    @Test
    fun taskPicker_listsTheVehiclesTasks_andHandsTheUnassignedOneOut() {
        val host = open(TestHostActivity::class.java)
        // The first task has no taskId or executor and the second has both; the quick-assign sheet
        // is expected to take the first.
        val tasks = arrayListOf(
            TaskEntity(type = TaskTypeEnum.VEHICLE_INSURANCE.code, content = "车险到期"),
            TaskEntity(type = TaskTypeEnum.ANNUAL_INSPECTION.code, content = "年检到期", taskId = 5, executorName = "王小明")
        )
        val service = ServiceLocator.getService(TaskService::class.java)!!
        service.showTaskSelector(host.supportFragmentManager, VehicleEntity(plateNo = "沪A12345"), tasks, 0L) {}
        ShadowLooper.idleMainLooper()
        val picker = host.shown<AllTaskDialog>().requireView()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        picker.findViewById<View>(R.id.llQuickAssign).performClick()
        waitFor { host.supportFragmentManager.fragments.any { it is AssignTaskDialog } }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<AssignTaskDialog>().single()
        @Suppress("DEPRECATION")
        val business = sheet.requireArguments().getParcelable<BusinessEntity>("business")!!
        // The BusinessEntity handed to the assign sheet must carry the unassigned task's type and
        // content.
        assertEquals(listOf(TaskTypeEnum.VEHICLE_INSURANCE.code, "车险到期"), listOf(business.type, business.content))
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
