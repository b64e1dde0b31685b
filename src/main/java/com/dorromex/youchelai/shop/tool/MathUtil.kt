package com.dorromex.youchelai.shop.tool

import kotlin.math.roundToInt

/** Sums the service prices' pages show. */
object MathUtil {
    /**
     * A member price's share of the door price, [percent] (e.g. 85.0), rounded to a whole percent
     * and given as a discount (折 × 10000, as `CardStyleHelper` reads it): 85.0 → 85000 (8.5折).
     */
    fun roundPercent(percent: Double): Int = percent.roundToInt() * 1000
}
