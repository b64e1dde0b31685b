package com.dorromex.youchelai.common.tool

import com.dorromex.youchelai.business.constant.BusinessTypeEnum

/**
 * The names of the businesses of [BusinessTypeEnum].
 */
object BusinessTypeNames {
    fun getName(type: Int): String = when (type) {
        BusinessTypeEnum.ANNUAL_INSPECTION.type -> "年检"
        BusinessTypeEnum.VEHICLE_INSURANCE.type -> "车险"
        BusinessTypeEnum.MAINTENANCE.type -> "保养"
        BusinessTypeEnum.EXTENDED_WARRANTY.type -> "延保"
        BusinessTypeEnum.DETECTED_UNREPAIRED.type -> "检测未修"
        else -> ""
    }

    /**
     * 商机过期时间: how long an opportunity stays open, (label, days). The tree gives no values:
     * these are guesses (README).
     */
    fun getExpireDayOptions(): List<Pair<String, Int>> =
        listOf("7天" to 7, "15天" to 15, "30天" to 30, "60天" to 60, "90天" to 90)

    /** 商机过期时间 of 检测未修 (its opportunities come once, the day after the check), (label, days). */
    fun getUnrepairedExpireDayOptions(): List<Pair<String, Int>> =
        listOf("3天" to 3, "7天" to 7, "15天" to 15, "30天" to 30)

    /** 距下次维保提醒时间: how long before the next maintenance the reminder comes, (label, days). */
    fun getUpkeepDayOptions(): List<Pair<String, Int>> =
        listOf("提前3天" to 3, "提前7天" to 7, "提前15天" to 15, "提前30天" to 30)

    /** The choices of the settings sheet of 检测未修 ([getUnrepairedExpireDayOptions]). */
    fun detectedAsUnrepaired() = getUnrepairedExpireDayOptions()

    /** The choices of the settings sheet of 维保到期提醒 ([getUpkeepDayOptions]). */
    fun maintenanceExpiration() = getUpkeepDayOptions()

    /** The choices of the settings sheet of the other types ([getExpireDayOptions]). */
    fun defaultOptions() = getExpireDayOptions()
}
