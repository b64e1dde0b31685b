package com.dorromex.youchelai.attendance.entity

import com.google.gson.annotations.SerializedName

/** 个人考勤提醒设置，各项 1 开 0 关：迟到、打卡结果、缺卡、考勤统计。 */
data class RemindSettingEntity(
    @SerializedName("late_remind") var lateRemind: Int = 0,
    @SerializedName("result_remind") var resultRemind: Int = 0,
    @SerializedName("absence_remind") var absenceRemind: Int = 0,
    @SerializedName("statistics_remind") var statisticsRemind: Int = 0
)
