/*
 * Opens task 21's detail through the TaskService route with a served basic record, then drives the
 * two bottom sheets that the detail shows. Each test puts the sheet's list response and taps the
 * trigger view on the detail. It then waits for the dialog fragment to be attached and for its
 * RecyclerView to fill. Finally it checks either the operate request sent or the names shown.
 * openDetail and tap are the shared steps, and every request is read back from the server by its
 * path.
 */
package com.dorromex.youchelai.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.contact.TaskContactDialog
import com.dorromex.youchelai.task.detail.TaskDetailActivity
import com.dorromex.youchelai.task.operation.TaskStateDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sheets a task's detail opens: its state picker and the customer's contacts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskSheetsTest : ServedTest() {
    /**
     * Serves a detail whose id 21 and type 6 are later expected in the operate body, then opens
     * the route that the service builds for that id.
     */
    private fun openDetail(): TaskDetailActivity {
        server.put(
            "api/v1/task/detail",
            """{"basic":{"id":21,"type":6,"status":1,"customer":"张三","phone":"13800000000","plate_no":"沪A12345"}}"""
        )
        // The service is looked up at run time, and the !! makes the test fail here with a
        // NullPointerException if none is returned.
        val service = ServiceLocator.getService(TaskService::class.java)!!
        return openRoute(service.toTaskDetail(21)!!, TaskDetailActivity::class.java)
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Lays out the sheet's list at 2000 pixels so the view holder at the position exists
        // before it is clicked.
        layOut(list, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun stateSheet_listsTheServedStates_andSendsTheOneChosen() {
        // Three states are served. Tapping position 1 picks the one with status 2, which is the
        // value checked in the sent data.
        server.put("api/v1/task/status", """[{"status":1,"done":1},{"status":2,"done":1},{"status":3,"done":0}]""")
        val detail = openDetail()
        detail.findViewById<View>(R.id.llTaskState).performClick()
        waitFor { detail.supportFragmentManager.fragments.any { it is TaskStateDialog } }
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<TaskStateDialog>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 3 }
        tap(list, 1)
        sheet.requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/task/operate").isNotEmpty() }
        // single() also asserts that confirming sent exactly one operate request.
        val body = JSONObject(server.requests("api/v1/task/operate").single().body)
        assertEquals(listOf(21, 6), listOf(body.getInt("id"), body.getInt("type")))
        // The chosen state travels inside data as a JSON string, so that string is parsed a second
        // time.
        assertEquals(2, JSONObject(body.getString("data")).getInt("status"))
    }

    @Test
    fun contactSheet_listsTheCustomersServedPhones() {
        server.put(
            "api/v1/task/contacts",
            """[{"name":"张三","phone":"13800000000"},{"name":"李四","nick_name":"四哥","phone":"13900000000"}]"""
        )
        val detail = openDetail()
        detail.findViewById<View>(R.id.ibCall).performClick()
        waitFor { detail.supportFragmentManager.fragments.any { it is TaskContactDialog } }
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<TaskContactDialog>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 2 }
        layOut(list, 2000)
        // The second contact has a nick_name, and "四哥" is expected instead of its name. The first
        // contact has none, so it shows its name.
        val names = (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.tvName).text.toString()
        }
        assertEquals(listOf("张三", "四哥"), names)
        // The contacts request is keyed by the task's id from the detail.
        assertEquals("21", server.requests("api/v1/task/contacts").single().param("id"))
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
