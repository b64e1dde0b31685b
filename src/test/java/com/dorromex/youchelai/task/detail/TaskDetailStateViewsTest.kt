/*
 * Opens task 23's detail through the TaskService route with a served clue task: type 20, status 3,
 * and is_self and is_customer both set to 1. It checks what the page shows once the clue's demand
 * has been bound. The demand text serves as the signal that the served record arrived; the
 * visibility of four action views and the perform button's label are then read from the page.
 */
package com.dorromex.youchelai.task.detail

import android.view.View
import android.widget.TextView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.provider.TaskService
import com.dorromex.youchelai.task.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** The task detail shows the served clue's demand and only the actions the task's type and state allow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDetailStateViewsTest : ServedTest() {

    @Test
    fun aClueTaskInService_showsItsDemand_theCallAndOpenOrderActions_butNoCarAction() {
        server.put(
            "api/v1/task/detail",
            """{"basic":{"id":23,"type":20,"status":3,"is_self":1,"is_customer":1,"customer":"张三","phone":"13800000000"},
               "clue":{"demand":"想换轮胎"}}"""
        )
        val service = ServiceLocator.getService(TaskService::class.java)!!
        val activity = openRoute(service.toTaskDetail(23)!!, TaskDetailActivity::class.java)
        val demand = activity.findViewById<TextView>(R.id.tvClueDemand)
        waitFor { demand.text.toString() == "想换轮胎" }
        assertEquals("想换轮胎", demand.text.toString())
        // True only when the view is VISIBLE, so GONE and INVISIBLE both count as hidden.
        val shown = { id: Int -> activity.findViewById<View>(id).visibility == View.VISIBLE }
        // For this type and state, the call, perform and to-unfinished actions show while btnSee
        // stays hidden.
        assertEquals(listOf(true, true, true, false), listOf(R.id.ibCall, R.id.btnPerformTask, R.id.btnToUnfinished, R.id.btnSee).map(shown))
        // For this clue task the perform button carries the label "去开单".
        assertEquals("去开单", activity.findViewById<TextView>(R.id.btnPerformTask).text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
