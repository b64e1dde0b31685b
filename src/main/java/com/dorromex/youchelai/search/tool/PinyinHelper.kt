package com.dorromex.youchelai.search.tool

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * Chinese text as pinyin (upper case, no tones, as the search's pinyin tables are written), over
 * pinyin4j. [init] sets the output format [createConfig] gives.
 */
object PinyinHelper {
    private var format: HanyuPinyinOutputFormat = createConfig()

    fun createConfig(): HanyuPinyinOutputFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun init(config: HanyuPinyinOutputFormat) {
        format = config
    }

    /**
     * Each character of [text] as its (first) pinyin, a character without one as itself, joined
     * with [separator].
     */
    fun toPinyin(text: String, separator: String): String = text.map { c ->
        val pinyin = runCatching {
            net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format)
        }.getOrNull()
        pinyin?.firstOrNull() ?: c.toString()
    }.joinToString(separator)
}
