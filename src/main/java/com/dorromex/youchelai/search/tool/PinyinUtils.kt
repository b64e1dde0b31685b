package com.dorromex.youchelai.search.tool

/** Chinese-character checks of the search input. */
object PinyinUtils {
    /** True when [text] holds a Chinese character (CJK unified ideographs) */
    fun containsHanzi(text: String): Boolean = text.any { it in '\u4e00'..'\u9fa5' }
}
