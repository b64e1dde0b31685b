package com.dorromex.youchelai.vehicle.tool

import com.dorromex.youchelai.common.constant.TireTypeEnum

/** Names of the tire positions (TireTypeEnum codes). */
object TireTypeHelper {
    /** The position's name; "" for a code that is no position. */
    fun getName(type: Int?): String = when (type) {
        TireTypeEnum.LEFT_FRONT.value -> "左前轮"
        TireTypeEnum.RIGHT_FRONT.value -> "右前轮"
        TireTypeEnum.LEFT_BACK.value -> "左后轮"
        TireTypeEnum.RIGHT_BACK.value -> "右后轮"
        else -> ""
    }
}
