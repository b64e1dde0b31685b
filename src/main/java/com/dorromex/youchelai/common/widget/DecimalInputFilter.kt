package com.dorromex.youchelai.common.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the text of an amount field a number with at most [decimalDigits] decimals (none and no
 * point when 0) and no larger than [maxValue]. [minValue] of 1 or more also keeps a leading 0 out,
 * since no number starting with it can reach the minimum. An edit breaking a rule is refused.
 */
class DecimalInputFilter(
    private val minValue: Double = 0.0,
    private val maxValue: Double = Double.MAX_VALUE,
    private val decimalDigits: Int = 2
) : InputFilter {
    /**
     * The max-only form, `DecimalInputFilter(999999.99, 2)`. Its count is not named decimalDigits, so
     * a call naming it (`DecimalInputFilter(1.0, decimalDigits = 0)`) is the minimum's form above.
     */
    constructor(maxValue: Double, digits: Int) : this(0.0, maxValue, digits)

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        return if (accepts(result)) null else ""
    }

    private fun accepts(text: String): Boolean {
        if (text.any { !it.isDigit() && it != '.' }) return false
        val point = text.indexOf('.')
        if (point >= 0) {
            if (decimalDigits <= 0 || text.indexOf('.', point + 1) >= 0) return false
            if (text.length - point - 1 > decimalDigits) return false
        }
        if (minValue >= 1 && text.startsWith("0")) return false
        val value = if (text == ".") 0.0 else text.toDoubleOrNull() ?: return false
        return value <= maxValue
    }
}
