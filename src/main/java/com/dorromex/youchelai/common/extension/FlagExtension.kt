package com.dorromex.youchelai.common.extension

/*
 * The server sends yes/no flags as 1/0 and leaves numbers out when they are 0; these read them.
 */

/** 1 is yes; 0, any other value and a missing value are no. */
fun Int?.isTrue(): Boolean = this == 1

/** [isTrue] called with the flag as its argument (the reception sheet's form). */
@JvmName("isTrueValue")
fun isTrue(value: Int?): Boolean = value.isTrue()

/** Same reading as [isTrue], for callers converting a flag. */
fun Int?.toBoolean(): Boolean = isTrue()

/** Yes is sent as 1, no as 0. */
fun Boolean?.toInt(): Int = if (this == true) 1 else 0

fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Double?.orZero(): Double = this ?: 0.0

fun Float?.orZero(): Float = this ?: 0f

/** A missing number counts as zero. */
fun Number?.isZero(): Boolean = this == null || this.toDouble() == 0.0

/** [isZero] under the name the construction-time list reads a time by (0: not set). */
fun Number?.isEmpty(): Boolean = isZero()

/** The whole part of a number, 0 when missing. */
fun Number?.toIntOrZero(): Int = this?.toInt() ?: 0

/** Text read as a whole number ("12" → 12, "1.5" → 1), 0 when it is none. */
fun String?.toIntOrZero(): Int = this?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: 0
