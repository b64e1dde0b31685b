package com.dorromex.youchelai.common.tool

import androidx.annotation.DrawableRes
import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.task.constant.TaskTypeEnum

/**
 * The executor side of a business opportunity: the round background behind an executor's name
 * (one of four colours, always the same for the same name; no name gets the first), and the task
 * kind that follows up each kind of business (insurance, annual inspection, extended warranty,
 * inspection not repaired, maintenance due) and back.
 */
object ExecutorBackgroundHelper {
    private val backgrounds = intArrayOf(
        R.drawable.common_bg_avatar_1,
        R.drawable.common_bg_avatar_2,
        R.drawable.common_bg_avatar_3,
        R.drawable.common_bg_avatar_4
    )

    @DrawableRes
    fun getBackgroundRes(name: String?): Int =
        if (name.isNullOrEmpty()) backgrounds[0] else backgrounds[Math.floorMod(name.hashCode(), backgrounds.size)]

    /** The task kind that follows up a business of [type]. */
    fun getExecutor(type: BusinessTypeEnum): TaskTypeEnum = when (type) {
        BusinessTypeEnum.VEHICLE_INSURANCE -> TaskTypeEnum.VEHICLE_INSURANCE
        BusinessTypeEnum.ANNUAL_INSPECTION -> TaskTypeEnum.ANNUAL_INSPECTION
        BusinessTypeEnum.EXTENDED_WARRANTY -> TaskTypeEnum.EXTENDED_WARRANTY
        BusinessTypeEnum.DETECTED_UNREPAIRED -> TaskTypeEnum.DETECTED_AS_UNREPAIRED
        BusinessTypeEnum.MAINTENANCE -> TaskTypeEnum.MAINTENANCE_EXPIRATION_REMINDER
    }

    /** The business a business task follows up; clues, revisits and intention orders have none. */
    fun getBusinessType(type: TaskTypeEnum): BusinessTypeEnum =
        BusinessTypeEnum.entries.firstOrNull { getExecutor(it) == type }
            ?: throw IllegalArgumentException("$type follows up no business")
}
