package com.dorromex.youchelai.attendance

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.baidu.mapapi.model.LatLng
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.attendance.clockin.ClockInResultDialog
import com.dorromex.youchelai.attendance.clockin.ExternalClockInActivity
import com.dorromex.youchelai.attendance.entity.TodayRecordEntity
import com.dorromex.youchelai.attendance.provider.IAttendanceService
import com.dorromex.youchelai.attendance.record.ReportRecordFragment
import com.dorromex.youchelai.attendance.report.AttendanceReportActivity
import com.dorromex.youchelai.attendance.route.AttendanceRoute
import com.dorromex.youchelai.attendance.setting.PersonalSettingFragment
import com.dorromex.youchelai.attendance.setting.TeamSettingFragment
import com.dorromex.youchelai.attendance.statistics.TeamStatisticsFragment
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.UserManager
import org.joda.time.DateTime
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
import java.time.Duration

/**
 * 考勤's tabs and pages as the app opens them (the attendance service's entrance, the routes the
 * pages go): 统计 (team figures), 设置 (personal reminders), 导出记录, and 外勤打卡 with the result
 * the clock-in tab then shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttendancePagesTest : ServedTest() {
    /**
     * A getter, so each use fetches the application context of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun signOut() {
        UserManager.saveUser(null)
    }

    /**
     * The tab index goes to the route unchanged; these tests use 0 (the clock-in tab, from which
     * 统计 is clicked) and 2 (设置).
     */
    private fun entrance(tab: Int): AttendanceActivity =
        openRoute(ServiceLocator.getService(IAttendanceService::class.java)!!.toAttendance(tab), AttendanceActivity::class.java)

    /** The fragment of [type] shown anywhere on [screen] (pages of pagers are made once laid out). */
    private fun <T : Fragment> shownFragment(screen: FragmentActivity, type: Class<T>): T {
        // The whole list comes before any descendants, so a top-level match is picked over a
        // nested one.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        var found: T? = null
        waitFor {
            // Each attempt lays the window out 1080 by 1920, so pagers and lists create and attach
            // their pages before the search.
            layOut(screen.window.decorView, 1920)
            found = all(screen.supportFragmentManager.fragments).filterIsInstance(type).firstOrNull()
            // Keeps waiting while no match exists or the match is not resumed yet.
            found?.isResumed == true
        }
        // If waitFor runs out of attempts with nothing found, this throws a NullPointerException;
        // a match that never resumed is still returned.
        return found!!
    }

    private fun rows(list: RecyclerView): List<String> {
        // Only rows that fit in 1920 pixels get laid out and read; each row's texts are appended
        // in order to one flat list.
        layOut(list, 1920)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun statisticsTab_showsTheTeamsServedFiguresForThisMonth() {
        UserManager.saveUser(UserEntity(uid = 7, name = "王经理", isAdmin = 1))
        server.put(
            "api/v1/attendance/teamStatistics",
            """{"stat":[{"date_type":1,"late":2,"leave":1,"absence":0,"strike":0,"rate":9550}],
               "late_state":[{"uid":3,"name":"王小明","num":4,"color":1,"label":"常迟到"}]}"""
        )
        val screen = entrance(0)
        screen.findViewById<View>(R.id.rbStatistics).performClick()
        val team = shownFragment(screen, TeamStatisticsFragment::class.java)
        val late = team.requireView().findViewById<RecyclerView>(R.id.rvLateStaff)
        // The late list fills only once the served reply arrives, holding its one entry.
        waitFor { (late.adapter?.itemCount ?: 0) == 1 }

        val now = DateTime.now()
        val request = server.requests("api/v1/attendance/teamStatistics").first()
        // Compared as strings with today's date, so in April 2026 the params must be "2026" and
        // "4", the month unpadded.
        assertEquals(listOf("${now.year}", "${now.monthOfYear}"), listOf(request.param("year"), request.param("month")))
        // The served num 4 is expected to show as "迟到4次".
        assertTrue(rows(late).containsAll(listOf("王小明", "迟到4次", "常迟到")))
        val counts = rows(team.requireView().findViewById(R.id.rvCount))
        // Worked numbers: the served rate 9550 is expected as "95.5%" (divided by 100), and late 2
        // as "2人".
        assertTrue(counts.toString(), counts.containsAll(listOf("出勤率", "95.5%", "迟到", "2人")))
        // The month asked for and who the late list shows; the empty text stays hidden.
        val shown = { id: Int -> team.requireView().findViewById<TextView>(id) }
        assertEquals(now.toString("yyyy年MM月"), shown(R.id.tvLateDate).text.toString())
        assertEquals("迟到3次以上的前十位，仅有查看权限者可见", shown(R.id.tvStateHint).text.toString())
        assertFalse(shown(R.id.tvStateEmpty).isShown)
    }

    @Test
    fun settingsTab_withoutTheTeamPermission_showsThePersonalReminders_andASwitchSavesThemAll() {
        // A user without isAdmin gets PersonalSettingFragment on tab 2, while the admin in the
        // team-settings test gets TeamSettingFragment.
        UserManager.saveUser(UserEntity(uid = 7, name = "张三"))
        server.put("api/v1/attendance/remindSetting", """{"late_remind":1,"result_remind":0,"absence_remind":1,"statistics_remind":0}""")
        val screen = entrance(2)
        val personal = shownFragment(screen, PersonalSettingFragment::class.java)
        val view = personal.requireView()
        // The switches change only after the reply arrives, so this waits for late_remind (served
        // as 1) to be checked.
        waitFor { view.findViewById<CompoundButton>(R.id.switchLateRemind).isChecked }
        assertFalse(view.findViewById<CompoundButton>(R.id.switchResultRemind).isChecked)
        assertTrue(view.findViewById<CompoundButton>(R.id.switchAbsenceRemind).isChecked)
        // The team/personal tab layout is not shown for this user.
        assertFalse(screen.findViewById<View>(R.id.tabLayout).isShown)

        // Turns result_remind from 0 to 1; the save sends all four flags, hence the expected 1, 1,
        // 1, 0.
        view.findViewById<View>(R.id.switchResultRemind).performClick()
        waitFor { server.requests("api/v1/attendance/saveRemindSetting").isNotEmpty() }
        val saved = JSONObject(server.requests("api/v1/attendance/saveRemindSetting").single().body)
        assertEquals(listOf(1, 1, 1, 0), listOf("late_remind", "result_remind", "absence_remind", "statistics_remind").map { saved.getInt(it) })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun teamSettingsTab_staysOpenOnceTheTeamSettingsLoad() {
        UserManager.saveUser(UserEntity(uid = 7, name = "王经理", isAdmin = 1))
        server.put("api/v1/attendance/teamSetting", """{"group_list":[{"id":4,"name":"前台组"}],"permission_state":1,"construction_state":0,"abnormal_alert":[]}""")
        val screen = entrance(2)
        val team = shownFragment(screen, TeamSettingFragment::class.java)
        waitFor { team.requireView().findViewById<CompoundButton>(R.id.permissionCheckBox).isChecked }
        // One more idle runs any tasks posted after the check box updated, so a screen that would
        // finish then has done so before the check.
        ShadowLooper.idleMainLooper()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun statisticsTab_staysOpenWhenAnotherMonthIsPicked() {
        UserManager.saveUser(UserEntity(uid = 7, name = "王经理", isAdmin = 1))
        server.put("api/v1/attendance/teamStatistics", """{"stat":[{"date_type":1,"late":2,"leave":1,"absence":0,"strike":0,"rate":9550}],"late_state":[]}""")
        val screen = entrance(0)
        screen.findViewById<View>(R.id.rbStatistics).performClick()
        val team = shownFragment(screen, TeamStatisticsFragment::class.java)
        waitFor { (team.requireView().findViewById<RecyclerView>(R.id.rvCount).adapter?.itemCount ?: 0) > 0 }
        team.requireView().findViewById<View>(R.id.tvLateDate).performClick()
        // The month picker is itself a fragment of the screen; confirming its preset choice must
        // cause a second teamStatistics request.
        shownFragment(screen, TimePickerDialog::class.java).requireView().findViewById<View>(R.id.btnPositive).performClick()
        waitFor { server.requests("api/v1/attendance/teamStatistics").size == 2 }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun reportRecordsTab_showsTheServedExports() {
        server.put(
            "api/v1/attendance/reportRecords",
            """{"page":1,"total_page":1,"list":[
               {"type":1,"created_time":"2026-04-01 10:00","status":1,"start_time":1772294400,"end_time":1774972799,"email":"boss@shop.test"},
               {"type":3,"created_time":"2026-04-02 09:00","status":0,"start_time":1772294400,"end_time":1774972799,"email":"boss@shop.test"}]}"""
        )
        val screen = openRoute(AttendanceRoute.createExportReportNavigator(), AttendanceReportActivity::class.java)
        // Page 1 of the pager holds ReportRecordFragment; selecting it lets the layout in
        // shownFragment create it.
        screen.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        val records = shownFragment(screen, ReportRecordFragment::class.java)
        val list = records.requireView().findViewById<RecyclerView>(com.dorromex.youchelai.common.R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        val shown = rows(list)
        // Expected mapping of the served rows: type 1 to 月度汇总, type 3 to 打卡记录, status 1 to 发送成功,
        // status 0 to 发送失败.
        assertTrue(shown.toString(), shown.containsAll(listOf("月度汇总", "发送成功", "打卡记录", "发送失败", "接收邮箱：boss@shop.test")))
    }

    @Test
    fun outsideClockIn_needsTheRemarkAsked_sendsIt_andTheClockInTabShowsTheResult() {
        server.put("api/v1/attendance/clockIn", """{"type":1,"method_type":3,"result_type":1,"sign_in_time":1765000000}""")
        val home = entrance(0)
        // Drops starts queued while the entrance opened, so openRoute's nextStartedActivity is the
        // outside clock-in screen.
        shadowOf(app).clearNextStartedActivities()
        // needRemark = 1 is why the first click below must send nothing until a remark is typed.
        val record = TodayRecordEntity(groupId = 3, needRemark = 1, nowTime = 1765000000)
        val screen = openRoute(
            AttendanceRoute.getClockInTarget(LatLng(30.5, 104.0), "天府大道1号", record), ExternalClockInActivity::class.java
        )
        assertTrue(texts(screen.window.decorView).contains("天府大道1号"))

        screen.findViewById<View>(R.id.btnClockIn).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(server.requests("api/v1/attendance/clockIn").isEmpty())

        screen.findViewById<EditText>(R.id.etRemark).setText("拜访客户")
        // The main looper is paused in this test; this moves its clock on 600 ms and runs what was
        // posted with delays up to then, before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        screen.findViewById<View>(R.id.btnClockIn).performClick()
        // The screen finishes only after the clock-in is sent and answered.
        waitFor { screen.isFinishing }
        val sent = JSONObject(server.requests("api/v1/attendance/clockIn").single().body)
        // The body carries method 3, the address passed in the route and the typed remark.
        assertEquals(listOf(3, "天府大道1号", "拜访客户"), listOf(sent.getInt("method"), sent.getString("address"), sent.getString("remark")))

        // The result dialog is shown over the clock-in tab's screen opened first, not over the
        // screen that just finished.
        val result = shownFragment(home, ClockInResultDialog::class.java)
        val shown = texts(result.requireView())
        // The reply's method_type 3 and result_type 1 are expected to read as 外勤打卡成功 and 迟到.
        assertTrue(shown.toString(), shown.containsAll(listOf("外勤打卡成功", "迟到")))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ServerStandIn.shared()
        }
    }
}
