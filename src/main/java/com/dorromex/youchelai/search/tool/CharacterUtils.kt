package com.dorromex.youchelai.search.tool

/** The plate search's input check. */
object CharacterUtils {
    /**
     * True when [text] holds a character that is searched however short the input is: a Chinese
     * character (a plate's province, a name), as the keyword search does.
     */
    fun isValidChar(text: String): Boolean = PinyinUtils.containsHanzi(text)
}
