/*
 * Opens the follow-up result dialog for task 21 through TaskNavigator with the UNCOMPLETED status
 * and checks that the matching radio button is checked. It then switches to completed, types an
 * amount and a remark, and confirms. The operate request is found by its id field. Its data field
 * is a JSON string that is parsed again to read status, amount and info.
 */
package com.dorromex.youchelai.task.result

import android.widget.EditText
import android.widget.RadioButton
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.task.R
import com.dorromex.youchelai.task.constant.TaskStatusEnum
import com.dorromex.youchelai.task.route.TaskNavigator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/** The follow-up result sheet shows the status it is opened with and sends the amount and remark typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskResultFormTest : ServedTest() {

    @Test
    fun showsTheStatusGiven_andSendsTheTypedAmountAndRemark() {
        val host = open(TestHostActivity::class.java)
        // The looper is idled after this call so that the dialog it opens is attached before it is
        // looked up.
        TaskNavigator.openTaskStatus(host, 21, TaskStatusEnum.UNCOMPLETED)
        ShadowLooper.idleMainLooper()
        val view = host.shown<TaskResultDialog>().requireView()
        assertTrue(view.findViewById<RadioButton>(R.id.rbUnCompleted).isChecked)

        view.findViewById<RadioButton>(R.id.rbCompleted).performClick()
        view.findViewById<EditText>(R.id.etAmount).setText("12.5")
        view.findViewById<EditText>(R.id.etRemark).setText("已成交保养套餐")
        view.findViewById<android.view.View>(R.id.btnPositive).performClick()
        // Requests for other ids are ignored, so only this task's operate call ends the wait.
        waitFor { server.requests("api/v1/task/operate").any { JSONObject(it.body).optInt("id") == 21 } }
        val body = JSONObject(server.requests("api/v1/task/operate").single { JSONObject(it.body).optInt("id") == 21 }.body)
        val data = JSONObject(body.getString("data"))
        // Picking rbCompleted sends status 5, and the typed 12.5 goes out as 1250, a factor of
        // 100.
        assertEquals(listOf(5, 1250), listOf(data.getInt("status"), data.getInt("amount")))
        assertEquals("已成交保养套餐", data.getString("info"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started before any test so that the application finds the server running when it
            // starts.
            ServerStandIn.shared()
        }
    }
}
