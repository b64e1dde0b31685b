/*
 * Names the three report kinds, each with a numeric code and a display name.
 */
package com.dorromex.youchelai.attendance.constant

/**
 * 1月度汇总，2每日考勤记录，3打卡记录
 */
enum class ReportTypeEnum(val type: Int, val typeName: String) {
    MONTHLY_SUMMARY(1, "月度汇总"),
    DAILY_ATTENDANCE_RECORDS(2, "每日考勤记录"),
    CHECK_IN_RECORDS(3, "打卡记录");
}
