/*
 * Accepts names made only of ideographs U+4E00 to U+9FA5 and ASCII letters. An empty string fails,
 * because + needs at least one character.
 */
package com.dorromex.youchelai.receptionvehicle.tool

/**
 * 联系人姓名的校验：只能是中文或英文字母
 */
object NameValidator {
    private val CHINESE_OR_ENGLISH = Regex("^[\\u4e00-\\u9fa5A-Za-z]+$")

    fun isChineseOrEnglish(name: String): Boolean = CHINESE_OR_ENGLISH.matches(name)
}
