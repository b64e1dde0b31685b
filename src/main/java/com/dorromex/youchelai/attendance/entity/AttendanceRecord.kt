package com.dorromex.youchelai.attendance.entity

import com.google.gson.annotations.SerializedName

/**
 * 一条考勤报表导出记录：报表类型 [type]（ReportTypeEnum），申请时间 [createdTime]，发送状态
 * [status]（1 发送成功，0 发送失败），日期范围 [startTime]–[endTime]（秒）与接收邮箱 [email]。
 */
data class AttendanceRecord(
    var type: Int = 0,
    @SerializedName("created_time") var createdTime: String = "",
    var status: Int = 0,
    @SerializedName("start_time") var startTime: Long = 0,
    @SerializedName("end_time") var endTime: Long = 0,
    var email: String = ""
)
