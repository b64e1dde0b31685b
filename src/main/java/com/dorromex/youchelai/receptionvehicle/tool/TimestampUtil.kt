package com.dorromex.youchelai.receptionvehicle.tool

/**
 * Server times as milliseconds: the server writes some times in seconds and some in
 * milliseconds; a value below 10^12 (before 2001 as millis) is read as seconds.
 */
object TimestampUtil {
    private const val SECONDS_LIMIT = 1_000_000_000_000L

    fun toMillis(time: Long): Long = if (time in 1 until SECONDS_LIMIT) time * 1000L else time
}
