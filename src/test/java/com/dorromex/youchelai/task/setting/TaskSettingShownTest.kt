/*
 * Serves a task type of 2 and a unified reminder of 3 days with an empty per-type list. It adds
 * the settings fragment to a test host and reads the fragment's two text views once both are
 * filled.
 */
package com.dorromex.youchelai.task.setting

import android.widget.TextView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.task.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.server.ServerStandIn

/** The task settings tab shows the served call quality check and the reminders in one line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskSettingShownTest : ServedTest() {

    @Test
    fun showsTheQualityCheckAndTheUnifiedReminder() {
        server.put("api/v1/task/type", """{"type":2}""")
        // State 1 uses the top-level day, which gives "统一3天未跟进提醒"; the empty list adds nothing.
        server.put("api/v1/task/remindConfig", """{"state":1,"day":3,"list":[]}""")
        val host = open(TestHostActivity::class.java)
        val tab = TaskSettingFragment()
        host.supportFragmentManager.beginTransaction().replace(R.id.container, tab).commitNow()
        val remind = tab.requireView().findViewById<TextView>(R.id.tvRemind)
        val type = tab.requireView().findViewById<TextView>(R.id.tvTypeStatus)
        // The two texts are bound from separate responses, so the wait covers each one.
        waitFor { remind.text.isNotEmpty() && type.text.isNotEmpty() }
        assertEquals("统一3天未跟进提醒", remind.text.toString())
        // Type 2 is shown as "关键词质检".
        assertEquals("关键词质检", type.text.toString())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
