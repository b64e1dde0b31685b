package com.dorromex.youchelai.attendance.entity

/** 报表的接收邮箱（导出报表页预先填入）。 */
data class ReportEmailEntity(var email: String = "")
