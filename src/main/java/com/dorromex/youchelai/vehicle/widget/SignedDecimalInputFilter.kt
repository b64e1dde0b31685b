package com.dorromex.youchelai.vehicle.widget

import android.text.InputFilter
import android.text.Spanned
import android.text.SpannedString
import com.dorromex.youchelai.common.widget.DecimalInputFilter

/**
 * Keeps a number field a decimal that may start with a minus sign, with at most [decimalDigits]
 * decimals, no lower than -[maxNegative] and no higher than [maxPositive] (a freezing point such
 * as -35.5): the part after the sign is checked by the app's [DecimalInputFilter]. An edit breaking
 * a rule is refused; a lone "-" or "-." is let through while typing.
 */
class SignedDecimalInputFilter(
    maxNegative: Double,
    maxPositive: Double,
    decimalDigits: Int = 2
) : InputFilter {
    private val negativeFilter = DecimalInputFilter(maxValue = maxNegative, decimalDigits = decimalDigits)
    private val positiveFilter = DecimalInputFilter(maxValue = maxPositive, decimalDigits = decimalDigits)

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val negative = result.startsWith("-")
        val digits = if (negative) result.substring(1) else result
        if (digits.isEmpty()) return null
        return (if (negative) negativeFilter else positiveFilter)
            .filter(digits, 0, digits.length, SpannedString(""), 0, 0)
    }
}
