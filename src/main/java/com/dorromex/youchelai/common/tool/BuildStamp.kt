package com.dorromex.youchelai.common.tool

import com.dorromex.lib.util.DateFormatter

/**
 * The build's time stamp (set by the Application at start) and the conversions between the
 * server's times (seconds since the epoch) and the device's (milliseconds).
 */
object BuildStamp {
    /** When this build was made, in milliseconds; 0 until the Application sets it. */
    var buildTime: Long = 0L
        private set

    fun setBuildTime(millis: Long) {
        buildTime = millis
    }

    /** Server seconds to device milliseconds. */
    fun toMillis(seconds: Long): Long = DateFormatter.toMillis(seconds)

    fun toDeviceTime(seconds: Long): Long = toMillis(seconds)

    /** Device milliseconds to server seconds. */
    fun toServerTime(millis: Long): Long = DateFormatter.toSeconds(millis)

    /** Server seconds as text in [pattern]; 0 (not set) gives "". */
    fun format(seconds: Long, pattern: String): String =
        if (seconds == 0L) "" else DateFormatter.format(toMillis(seconds), pattern)

    fun formatTime(seconds: Long, pattern: String = DateFormatter.PATTERN_MINUTE): String =
        format(seconds, pattern)

    fun formatTime(seconds: Int, pattern: String = DateFormatter.PATTERN_MINUTE): String =
        format(seconds.toLong(), pattern)
}
