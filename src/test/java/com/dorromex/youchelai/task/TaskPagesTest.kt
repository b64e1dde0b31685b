/*
 * Opens the task centre and a task's detail the way the app does, through the routes TaskService
 * returns, with list and detail replies queued on the stub server beforehand. The centre's list
 * fragments live in child fragment managers, so listFragments flattens one level to find them;
 * each test then waits on the adapter or on the recorded requests and checks the ids shown and the
 * query parameters sent (scope, state, sort, id).
 */
package com.dorromex.youchelai.task

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.detail.TaskDetailActivity
import com.dorromex.youchelai.task.list.TaskActivity
import com.dorromex.youchelai.task.list.TaskAdapter
import com.dorromex.youchelai.task.list.TaskListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The task centre and a task's detail opened the way the app opens them: through the task
 * service the route group registers (`/task/service`).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskPagesTest : ServedTest() {
    /**
     * A getter, so each use looks the service up again; the !! fails the test if none is
     * registered.
     */
    private val service get() = ServiceLocator.getService(TaskService::class.java)!!

    @Test
    fun taskCentre_listsTheUsersServedTasks() {
        server.put(
            "api/v1/task/list",
            """{"page":1,"total_page":1,"list":[
               {"id":11,"type":6,"status":0,"executor":"王小明","customer":"张三","plate_no":"沪A12345"},
               {"id":12,"type":7,"status":2,"executor":"李四","customer":"赵六","plate_no":"沪B54321"}]}"""
        )
        val activity = openRoute(service.getTaskNavigation(), TaskActivity::class.java)
        // The list fragments are created after the activity opens, inside its fragments' child
        // managers, so this waits for them first.
        waitFor { listFragments(activity).isNotEmpty() }
        val list = listFragments(activity).first()
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as TaskAdapter
        // Waits until exactly two rows of item type 2 exist, ignoring rows of any other type the
        // adapter may hold.
        waitFor { adapter.data.count { it.itemType == 2 } == 2 }
        assertEquals(listOf(11, 12), adapter.data.filter { it.itemType == 2 }.map { it.id })
        // The default tab's first request is expected with scope "1".
        assertEquals("1", server.requests("api/v1/task/list").first().param("scope"))
    }

    @Test
    fun taskDetail_showsTheServedTask() {
        server.put(
            "api/v1/task/detail",
            """{"basic":{"id":21,"type":6,"status":1,"customer":"张三","phone":"13800000000",
               "plate_no":"沪A12345","executor":"王小明","remark":"尽快联系","step":1,"total_step":3},
               "steam":[{"creator":"王小明","info":"创建任务"},{"creator":"王小明","info":"已联系客户"}]}"""
        )
        val activity = openRoute(service.toTaskDetail(21)!!, TaskDetailActivity::class.java)
        val customer = activity.findViewById<TextView>(R.id.tvTaskCustomer)
        waitFor { customer.text.toString() == "张三" }
        assertEquals("尽快联系", activity.findViewById<TextView>(R.id.tvTaskRemark).text.toString())
        val flow = activity.findViewById<RecyclerView>(R.id.rvTimeFlow).adapter!!
        // The flow list is expected to hold one row per "steam" entry in the reply, two here.
        waitFor { flow.itemCount == 2 }
        assertEquals("21", server.requests("api/v1/task/detail").single().param("id"))
    }

    @Test
    fun storeTab_listsTheShopsTasks() {
        server.put("api/v1/task/list", """{"page":1,"total_page":1,"list":[{"id":13,"type":10,"status":0}]}""")
        val activity = openRoute(service.getTaskNavigation(), TaskActivity::class.java)
        // Checking the store radio button switches tabs; the new tab's request is the one with
        // scope "2".
        activity.findViewById<android.widget.RadioButton>(R.id.rbAllStore).isChecked = true
        waitFor { server.requests("api/v1/task/list").any { it.param("scope") == "2" } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is com.dorromex.youchelai.task.list.StoreTaskFragment && it.isVisible })
        // The first request of the store tab is expected with state "0".
        assertEquals("0", server.requests("api/v1/task/list").first { it.param("scope") == "2" }.param("state"))
    }

    @Test
    fun optionSheet_reloadsTheListInTheOrderChosen() {
        server.put("api/v1/task/list", """{"page":1,"total_page":1,"list":[{"id":11,"type":10,"status":0}]}""")
        val activity = openRoute(service.getTaskNavigation(), TaskActivity::class.java)
        // Waits for the first list request too, so the sort check below has an earlier request to
        // compare with.
        waitFor { listFragments(activity).isNotEmpty() && server.requests("api/v1/task/list").isNotEmpty() }
        val list = listFragments(activity).first()
        list.requireView().findViewById<android.view.View>(R.id.ibOption).performClick()
        waitFor { list.childFragmentManager.fragments.any { it is com.dorromex.youchelai.task.list.TaskOptionDialog } }
        val sheet = list.childFragmentManager.fragments.filterIsInstance<com.dorromex.youchelai.task.list.TaskOptionDialog>().single()
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.rvOption)
        layOut(options, 1000)
        // Tapping option position 2 is expected to reload the list with sort "3".
        options.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { server.requests("api/v1/task/list").any { it.param("sort") == "3" } }
        // The first request had a different sort, so the "3" request comes from the choice and not
        // from the first load.
        assertTrue(server.requests("api/v1/task/list").first().param("sort") != "3")
    }

    /**
     * Flattens only one level of child fragments; a list nested deeper would not be found.
     */
    private fun listFragments(activity: TaskActivity) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TaskListFragment>()

    companion object {
        /** The app's API address is read when the Application starts: the stand-in runs first. */
        @JvmStatic
        @org.junit.BeforeClass
        fun startServer() {
            stub.server.ServerStandIn.shared()
        }
    }
}
