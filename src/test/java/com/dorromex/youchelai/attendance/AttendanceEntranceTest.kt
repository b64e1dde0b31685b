package com.dorromex.youchelai.attendance

import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.application.Application
import com.dorromex.youchelai.attendance.clockin.NormalClockInFragment
import com.dorromex.youchelai.attendance.entity.MonthSignInResult
import com.dorromex.youchelai.attendance.provider.IAttendanceService
import com.github.mikephil.charting.charts.LineChart
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * 考勤 opened the way home's tile opens it (the attendance service found by its interface, its
 * entrance route): the clock-in tab shows today's served records and charts the month's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttendanceEntranceTest : ServedTest() {
    @Test
    fun entrance_showsTodaysRecordsAndChartsTheMonth() {
        server.put(
            "api/v1/attendance/todayRecord",
            """{"group_id":3,"type":1,"now_time":1765000001,"work":[
               {"on_work":{"place":"一号门店","sign_in_time":1765000000},"off_work":{}},
               {"on_work":{"place":"二号门店","sign_in_time":1765003600},"off_work":{}}]}"""
        )
        server.put(
            "api/v1/attendance/monthRecord",
            """{"current_month":{"year":2025,"month":12},"sign_in_state":[
               {"day":1,"first":1764550800,"last":1764583200,"on_work_time":"09:00","off_work_time":"18:00"}]}"""
        )
        val service = ServiceLocator.getService(IAttendanceService::class.java)!!

        val activity = openRoute(service.toAttendance(0), AttendanceActivity::class.java)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NormalClockInFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvResult).adapter as ClockInResultAdapter
        waitFor { list.data.size == 2 }
        assertEquals(listOf("一号门店", "二号门店"), list.data.map { it.onWork.place })

        val chart = fragment.requireView().findViewById<LineChart>(R.id.lineChart)
        waitFor { chart.data.getDataSetByLabel("am_set", false).values.isNotEmpty() }
        val morning = chart.data.getDataSetByLabel("am_set", false).values
        // One point a day up to today; the first day's carries the served record.
        assertEquals(DateTime.now().dayOfMonth, morning.size)
        assertEquals(1764550800L, (morning.first().data as MonthSignInResult.DaySignInRecord).first)
        assertTrue(server.requests("api/v1/attendance/todayRecord").isNotEmpty())
    }

    @Test
    fun clockInTab_awayFromTheGroupsShops_offersNoNormalClockIn() {
        server.put("api/v1/attendance/todayRecord", """{"group_id":3,"type":1,"now_time":1765000001,"work":[]}""")
        val service = ServiceLocator.getService(IAttendanceService::class.java)!!

        val activity = openRoute(service.toAttendance(0), AttendanceActivity::class.java)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NormalClockInFragment>().single()
        waitFor { fragment.viewModel.todayRecord.get()?.groupId == 3 }
        // The location is known, and no shop of the group is near it.
        fragment.viewModel.locationReady.set(true)

        assertFalse(fragment.viewModel.canClockIn.get())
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
