/*
 * Gives clock-in method codes names; method holds each numeric value.
 */
package com.dorromex.youchelai.attendance.constant

/**
 * 打卡方式 1常规打卡，2打卡机打卡，3外勤打卡
 */
enum class ClockInMethodEnum(val method: Int) {
    NORMAL(1),
    DEVICE(2),
    EXTERNAL(3);
}
