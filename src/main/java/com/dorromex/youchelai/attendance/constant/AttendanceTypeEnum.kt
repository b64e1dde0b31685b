/*
 * Pairs each attendance type code with a title and an explanation, both read through getString
 * from string resources.
 */
package com.dorromex.youchelai.attendance.constant

import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R

/**
 * 考勤类型（1-固定考勤；2-排班考勤；3-不定时考勤）
 */
enum class AttendanceTypeEnum(val type: Int, val title: String, val content: String) {
    /**
     * The texts are resolved once, when the enum class initializes, not on each access.
     */
    FIXED_TIME(1, getString(R.string.attendance_type_1), getString(R.string.attendance_type_1_explain)),
    SCHEDULING(2, getString(R.string.attendance_type_2), getString(R.string.attendance_type_2_explain)),
    NOT_FIXED_TIME(3, getString(R.string.attendance_type_3), getString(R.string.attendance_type_3_explain));
}
