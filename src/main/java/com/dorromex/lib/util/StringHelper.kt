package com.dorromex.lib.util

/** Cleaning up typed search text. */
object StringHelper {
    /** [text] with only letters, digits and Chinese characters kept (blanks and signs dropped). */
    fun filterValid(text: String?): String =
        text?.filter { it.isLetterOrDigit() || it in '\u4e00'..'\u9fa5' } ?: ""
}
