/*
 * Runs the task settings tab and the reminder setting page against JSON put on the shared server.
 * Each test first puts the task type and reminder config responses, then opens the screen and
 * waits until the view model or the list reflects them. The tab test then taps the reminder row
 * and reads the started activity from the host's shadow. The page test flips the unified switch
 * and inspects the PUT request that the switch sends.
 */
package com.dorromex.youchelai.task

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.common.TestHostActivity
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.task.setting.TaskRemindSettingActivity
import com.dorromex.youchelai.task.setting.TaskSettingFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stub.server.ServerStandIn

/**
 * The task settings (no route: by class): the settings tab sums up the served reminders and opens
 * the reminder page; the reminder page lists the served per-type days and saves a switch turned on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskSettingPagesTest : ServedTest() {
    @After
    fun signOut() {
        // Clears the cached user that the tab test saved, so later tests in the same process start
        // signed out.
        UserManager.saveUser(null)
    }

    @Test
    fun settingsTab_sumsUpTheServedSettings_andOpensTheReminderPage() {
        UserManager.saveUser(UserEntity(uid = 7, name = "张三", isAdmin = 1))
        server.put("api/v1/task/type", """{"type":1}""")
        // With state 2 the per-type list is used: only the type with a non-zero day appears in the
        // expected "车险3天未跟进提醒", so the type 11 entry with day 0 is left out of it.
        server.put("api/v1/task/remindConfig", """{"state":2,"day":0,"list":[{"type":10,"day":3},{"type":11,"day":0}]}""")
        val host = open(TestHostActivity::class.java)
        val tab = TaskSettingFragment()
        host.supportFragmentManager.beginTransaction().replace(R.id.container, tab).commitNow()
        waitFor { tab.viewModel.getRemindText().get() == "车险3天未跟进提醒" && tab.viewModel.getTypeStatus().get() == "AI质检" }
        assertEquals("车险3天未跟进提醒", tab.viewModel.getRemindText().get())
        assertEquals("AI质检", tab.viewModel.getTypeStatus().get())

        tab.requireView().findViewById<View>(R.id.clRemind).performClick()
        ShadowLooper.idleMainLooper()
        // The fragment starts the page from its host, so the intent is read from the host
        // activity's shadow and not from the application's.
        assertEquals(TaskRemindSettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun reminderPage_listsTheServedDays_andSavesTheUnifiedSwitchTurnedOn() {
        // Serves state 0 with a top-level day of 2. The rows expected below come only from the
        // list, where day 4 shows as "4天" and day 0 shows as "不提醒".
        server.put("api/v1/task/remindConfig", """{"state":0,"day":2,"list":[{"type":11,"day":4},{"type":12,"day":0}]}""")
        val page = open(TaskRemindSettingActivity::class.java)
        val list = page.findViewById<RecyclerView>(R.id.listView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // Gives the list a 1920-pixel layout so its rows are bound as children before their texts
        // are read.
        layOut(list, 1920)
        val rows = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertEquals(listOf("年检", "4天", "延保", "不提醒"), rows)
        assertFalse(page.isFinishing)

        val now = SystemClock.uptimeMillis()
        // Sends a lone ACTION_UP at (1, 1) to the switch. The expected PUT with state 1 shows that
        // this touch turns the unified switch on.
        page.findViewById<View>(R.id.switchFirst).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { server.requests("api/v1/task/remindConfig").any { it.method == "PUT" } }
        val sent = server.requests("api/v1/task/remindConfig").single { it.method == "PUT" }
        assertEquals(1, JSONObject(sent.body).getInt("state"))
        // The saved body still carries both per-type entries served above.
        assertTrue(JSONObject(sent.body).getJSONArray("list").length() == 2)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the shared server once for the class, before any test opens a screen that
            // calls it.
            ServerStandIn.shared()
        }
    }
}
