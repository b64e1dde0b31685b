package com.dorromex.youchelai.common.constant

/**
 * The businesses the business feed is filtered by, by number.
 */
object BusinessNumber {
    /** The name of business [number], empty for a number that is not one */
    fun getBusinessName(number: Int): String = when (number) {
        310 -> "年检"
        320 -> "车险"
        600 -> "保养"
        610 -> "违章"
        660 -> "延保"
        670 -> "生日"
        else -> ""
    }
}
