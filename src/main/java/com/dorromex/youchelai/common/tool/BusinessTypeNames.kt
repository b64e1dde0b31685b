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
}
