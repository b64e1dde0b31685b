/*
 * Codes for clocking on at the start and off at the end of work.
 */
package com.dorromex.youchelai.attendance.constant

enum class ClockInTypeEnum(val type: Int) {
    WORK_ON(1),
    WORK_OFF(2);
}
