package com.dorromex.lib.util

/** Checks of what users type: phone, plate, VIN and ID card numbers, names, passwords. */
object ValidationUtils {
    private val phone = Regex("^1[3-9]\\d{9}$")

    /** A mainland plate: province, letter, then 5 (petrol) or 6 (new energy) letters or digits. */
    private val plateNo = Regex(
        "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$"
    )

    /** 17 characters of digits and capitals without I, O and Q. */
    private val vin = Regex("^[A-HJ-NPR-Z0-9]{17}$")

    private val idCard = Regex("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$")

    /** An 11-digit mobile number (1, then 3–9, then nine digits). */
    fun isPhone(text: String?): Boolean = text != null && phone.matches(text.trim())

    fun isPlateNo(text: String?): Boolean = text != null && plateNo.matches(text.trim().uppercase())

    fun isVin(text: String?): Boolean = text != null && vin.matches(text.trim().uppercase())

    /** An 18-character ID card number whose check character matches its first 17 digits. */
    fun isIdCard(text: String?): Boolean {
        val value = text?.trim()?.uppercase() ?: return false
        if (!idCard.matches(value)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (value[it] - '0') * weights[it] }
        return "10X98765432"[sum % 11] == value[17]
    }

    fun isAllDigits(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }

    fun isAllLetters(text: String?): Boolean =
        !text.isNullOrEmpty() && text.all { it in 'a'..'z' || it in 'A'..'Z' }

    /** Only Chinese characters. */
    fun isChinese(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '\u4e00'..'\u9fa5' }
}
