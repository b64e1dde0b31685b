package com.dorromex.youchelai.attendance.entity

import com.google.gson.annotations.SerializedName

/**
 * 本月的打卡记录（打卡页的月度图表）：当前月份 [currentMonth]，每天的记录 [signInState]。
 */
data class MonthSignInResult(
    @SerializedName("current_month") var currentMonth: CalendarMonth = CalendarMonth(),
    @SerializedName("sign_in_state") var signInState: ArrayList<DaySignInRecord> = arrayListOf()
) {
    /** 月份（年、月） */
    data class CalendarMonth(
        var year: Int = 0,
        var month: Int = 0
    )

    /**
     * 某一天 [day] 的打卡：当天最早 [first] 与最晚 [last] 的打卡时间（秒，0 为未打卡），
     * 应上班 [onWorkTime] 与应下班 [offWorkTime] 时间（"HH:mm"）。
     */
    data class DaySignInRecord(
        var day: Int = 0,
        var first: Long = 0,
        var last: Long = 0,
        @SerializedName("on_work_time") var onWorkTime: String = "",
        @SerializedName("off_work_time") var offWorkTime: String = ""
    )
}
