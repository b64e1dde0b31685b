package com.dorromex.youchelai.vehicle.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a number field a decimal that may start with a minus sign, with at most [decimalDigits]
 * decimals, no lower than -[maxNegative] and no higher than [maxPositive] (a freezing point such
 * as -35.5). An edit breaking a rule is refused; a lone "-" or "-." is let through while typing.
 */
class SignedDecimalInputFilter(
    private val maxNegative: Double,
    private val maxPositive: Double,
    private val decimalDigits: Int = 2
) : InputFilter {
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
        val negative = text.startsWith("-")
        val digits = if (negative) text.substring(1) else text
        if (digits.any { !it.isDigit() && it != '.' }) return false
        val point = digits.indexOf('.')
        if (point >= 0) {
            if (decimalDigits <= 0 || digits.indexOf('.', point + 1) >= 0) return false
            if (digits.length - point - 1 > decimalDigits) return false
        }
        if (digits.isEmpty() || digits == ".") return true
        val value = digits.toDoubleOrNull() ?: return false
        return if (negative) value <= maxNegative else value <= maxPositive
    }
}
