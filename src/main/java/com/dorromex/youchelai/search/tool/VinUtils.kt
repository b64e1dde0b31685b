package com.dorromex.youchelai.search.tool

import com.dorromex.lib.util.ValidationUtils

/**
 * Checks a vehicle identification number (VIN): 17 letters and digits without I, O and Q.
 * [checkVin] gives whether it passes and, when not, why.
 */
object VinUtils {
    fun checkVin(vin: String): Pair<Boolean, String> = when {
        vin.length != 17 -> Pair(false, "车辆识别代码应为17位")
        !ValidationUtils.isVin(vin) -> Pair(false, "车辆识别代码只能是字母（I、O、Q除外）和数字")
        else -> Pair(true, "")
    }
}
