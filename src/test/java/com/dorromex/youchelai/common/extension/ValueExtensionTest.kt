/*
 * Checks two value helpers: one turns yuan strings into integer fen, the other treats missing or
 * non-positive numbers as not set and has a toggle.
 */
package com.dorromex.youchelai.common.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueExtensionTest {
    @Test
    fun typedYuanAreSentInFen() {
        assertEquals(1250, "12.5".toPriceInt())
        // A value of " 0.005 " gives 1: surrounding spaces are ignored, and half a fen (0.005 ×
        // 100 = 0.5) rounds up; empty, null and non-numeric text give 0.
        assertEquals(1, " 0.005 ".toPriceInt())
        assertEquals(0, "".toPriceInt())
        assertEquals(0, (null as String?).toPriceInt())
        assertEquals(0, "元".toPriceInt())
    }

    @Test
    fun notSetIsMissingZeroOrLess() {
        assertTrue((null as Int?).isInvalid())
        assertTrue(0.isInvalid())
        assertTrue((-1L).isInvalid())
        assertFalse(3.isInvalid())
        assertEquals(0, 1.toggle())
        assertEquals(1, (null as Int?).toggle())
    }
}
