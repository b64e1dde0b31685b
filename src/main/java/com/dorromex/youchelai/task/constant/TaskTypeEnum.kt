/*
 * Task categories, each with a numeric code and a display name; codes 10 to 14 form one group,
 * while 20, 30 and 40 each stand alone.
 */
package com.dorromex.youchelai.task.constant

enum class TaskTypeEnum(val code: Int, val typeName: String) {
    // 车险
    VEHICLE_INSURANCE(10, "车险"),

    // 年检
    ANNUAL_INSPECTION(11, "年检"),

    // 延保
    EXTENDED_WARRANTY(12, "延保"),

    // 检测未修
    DETECTED_AS_UNREPAIRED(13, "检测未修"),

    // 维保到期提醒
    MAINTENANCE_EXPIRATION_REMINDER(14, "维保到期提醒"),

    // 线索
    CLUE(20, "线索"),

    // 回访
    REVISIT(30, "回访"),

    // 意向单跟进
    INTENTION_ORDER(40, "意向单跟进")
}
