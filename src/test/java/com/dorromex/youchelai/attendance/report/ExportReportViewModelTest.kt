package com.dorromex.youchelai.attendance.report

import com.dorromex.youchelai.ServedTest
import com.dorromex.youchelai.attendance.constant.ReportTypeEnum
import com.dorromex.youchelai.attendance.event.AttendanceEvent
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 导出报表's model: the served e-mail fills the form; an export without an e-mail asks for one and
 * sends nothing; an export sends the chosen days in seconds with the report type, and tells the
 * records tab.
 */
@RunWith(RobolectricTestRunner::class)
class ExportReportViewModelTest : ServedTest() {
    @Test
    fun withoutAnEmail_asksForOne_andSendsNothing() {
        val viewModel = ExportReportViewModel()
        val toasts = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so the toasts are delivered with no screen
        // present.
        viewModel.toastEvent.observeForever { toasts += it.toString() }

        viewModel.exportReport()
        waitFor(5) { toasts.isNotEmpty() }

        assertEquals(listOf("请输入邮箱"), toasts)
        // The refused export must not have reached the server at all.
        assertTrue(server.requests("api/v1/attendance/exportReport").isEmpty())
    }

    @Test
    fun theServedEmail_isUsed_andTheExportSendsTheRangeInSeconds() {
        server.put("api/v1/attendance/reportEmail", """{"email":"boss@shop.test"}""")
        val viewModel = ExportReportViewModel()
        val toasts = mutableListOf<String>()
        var exported = 0
        viewModel.toastEvent.observeForever { toasts += it.toString() }
        // The test expects exactly one export event from one export call.
        AttendanceEvent.exportReportEvent.observeForever { exported++ }

        viewModel.loadEmail()
        waitFor(60) { viewModel.email.get() == "boss@shop.test" }
        val start = DateTime(2026, 3, 1, 0, 0)
        // The end time is the last second of its day, so the whole final day is included.
        val end = DateTime(2026, 3, 31, 23, 59, 59)
        viewModel.startTime.set(start)
        viewModel.endTime.set(end)
        viewModel.reportType.set(ReportTypeEnum.values().last())
        // startTimeText is the start date formatted as year-month-day.
        assertEquals("2026-03-01", viewModel.startTimeText.get())

        viewModel.exportReport()
        waitFor(60) { "导出申请已提交" in toasts }

        val body = JSONObject(server.requests("api/v1/attendance/exportReport").single().body)
        // The request carries seconds. For example, a start of 1 500 000 000 000 ms would be sent
        // as 1 500 000 000.
        assertEquals(start.millis / 1000, body.getLong("start_time"))
        assertEquals(end.millis / 1000, body.getLong("end_time"))
        assertEquals("boss@shop.test", body.getString("email"))
        // The expected value is taken from the enum's own type field, so it does not depend on how
        // the enum is numbered.
        assertEquals(ReportTypeEnum.values().last().type, body.getInt("type"))
        assertEquals(1, exported)
    }
}
