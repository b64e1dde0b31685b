package com.dorromex.youchelai.common.tool

/**
 * Mainland mobile numbers: 11 digits starting with 1 (spaces and dashes are not accepted).
 */
object PhoneValidator {
    private val MOBILE = Regex("^1\\d{10}$")

    fun isValid(phone: String?): Boolean = phone != null && MOBILE.matches(phone)
}
