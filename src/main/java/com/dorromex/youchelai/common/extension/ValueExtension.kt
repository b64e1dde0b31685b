package com.dorromex.youchelai.common.extension

import java.math.BigDecimal
import java.math.RoundingMode

/*
 * Values of the forms: an id, amount or time of 0 or less (or missing) is not set; money is
 * typed in yuan and sent in fen.
 */

/** Not set: missing, 0 or less. */
fun Int?.isInvalid(): Boolean = this == null || this <= 0

fun Long?.isInvalid(): Boolean = this == null || this <= 0L

/** Yuan as typed ("12.5") in fen (1250), rounded to the fen; 0 when empty or no number. */
fun String?.toPriceInt(): Int {
    val yuan = this?.trim()?.toBigDecimalOrNull() ?: return 0
    return yuan.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt()
}

/** A time (millis) that is set and already past. */
fun Long?.isOverdue(): Boolean = this != null && this > 0L && this < System.currentTimeMillis()

/** A 1/0 flag switched: 1 → 0, anything else → 1. */
fun Int?.toggle(): Int = if (this == 1) 0 else 1

/** An id that is set, or null for the request to leave it out. */
fun Int?.toNullableId(): Int? = this?.takeIf { it > 0 }

/** A count for an input field: "" when not set (0 or less). */
fun Int?.toText(): String = if (this == null || this <= 0) "" else toString()

/**
 * A coupon's count after a tap on it in the coupon picker: a chosen one (num > 0) is let go (0),
 * another is chosen once (1), so the picker keeps one coupon chosen at most.
 */
fun nextNum(num: Int): Int = if (num > 0) 0 else 1

/** Decimal text as a number, 0.0 when empty or no number. */
fun String?.toDoubleOrZero(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** A count typed in an edit field, kept from 1 up to 999 (the field's stepper stops there too). */
fun clampNum(num: Int): Int = num.coerceIn(1, 999)
