package com.dorromex.youchelai.common.extension

/** A time, id or amount the server sent is set when it is above zero (0 or null means none). */
fun Long?.isValid(): Boolean = this != null && this > 0

fun Int?.isValid(): Boolean = this != null && this > 0
