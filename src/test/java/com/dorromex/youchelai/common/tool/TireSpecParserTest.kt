/*
 * Checks that sizes are built as width/ratio R rim, that a zero or "null" part gives no size, and
 * that parsing picks three numbers out of spaced or lettered text.
 */
package com.dorromex.youchelai.common.tool

import org.junit.Assert.assertEquals
import org.junit.Test

class TireSpecParserTest {
    @Test
    fun tireSizesAreWidthRatioAndRim() {
        assertEquals("205/55R16", TireSpecParser.format("205", "55", "16"))
        // A size with a part unknown is no size.
        assertEquals("", TireSpecParser.format("205", "0", "16"))
        assertEquals("", TireSpecParser.format("null", "55", "16"))
        assertEquals(Triple("225", "45", "17"), TireSpecParser.parse("225/45 ZR 17"))
        assertEquals(Triple("", "", ""), TireSpecParser.parse("轮胎"))
    }
}
