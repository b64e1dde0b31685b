package com.dorromex.youchelai.common.widget

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecimalInputFilterTest {
    /** The text after typing [typed] at the end of [current], as the field would keep it. */
    private fun DecimalInputFilter.type(current: String, typed: String): String {
        val dest = SpannableStringBuilder(current)
        val out = filter(typed, 0, typed.length, dest, dest.length, dest.length)
        return current + (out ?: typed)
    }

    @Test
    fun amounts_keepTheirDecimalsAndStayUnderTheMaximum() {
        val amount = DecimalInputFilter(0.01, 999999.99, 2)
        assertEquals("12.5", amount.type("12", ".5"))
        assertEquals("12.50", amount.type("12.5", "0"))
        assertEquals("12.50", amount.type("12.50", "1"))   // a third decimal is refused
        assertEquals("12.5", amount.type("12.5", "."))     // so is a second point
        assertEquals("999999", amount.type("999999", "9")) // 9999999 is over the maximum
        assertEquals("", amount.type("", "a"))
    }

    @Test
    fun wholeNumbers_takeNoPoint_andAMinimumOfOneKeepsALeadingZeroOut() {
        val count = DecimalInputFilter(1.0, 99.0, 0)
        assertEquals("", count.type("", "0"))
        assertEquals("9", count.type("9", "."))
        assertEquals("99", count.type("9", "9"))
        assertEquals("99", count.type("99", "1"))
        // Maximum and decimals only: the (maxValue, decimalDigits) form.
        assertEquals("99.9", DecimalInputFilter(99.99, 1).type("99", ".9"))
    }
}
