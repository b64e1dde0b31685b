package com.dorromex.youchelai.common.tool

import com.dorromex.lib.util.DateFormatter

/**
 * Times as the server sends them (epoch seconds) against device times (epoch millis), and the
 * time this build was made.
 */
object BuildStamp {
    /** Epoch millis of the build, set by the Application at start. */
    var buildTime = 0L
        private set

    fun setBuildTime(millis: Long) {
        buildTime = millis
    }

    /** Server seconds → device millis. */
    fun toDeviceTime(seconds: Long): Long = DateFormatter.toMillis(seconds)

    /** Device millis → server seconds. */
    fun toServerTime(millis: Long): Long = DateFormatter.toSeconds(millis)

    fun toMillis(seconds: Long): Long = toDeviceTime(seconds)

    /** Server seconds as text; 0 (not set) gives "". */
    fun format(seconds: Long, pattern: String): String = DateFormatter.format(toDeviceTime(seconds), pattern)

    fun formatTime(seconds: Long, pattern: String = DateFormatter.PATTERN_MINUTE): String = format(seconds, pattern)

    fun formatTime(seconds: Int): String = formatTime(seconds.toLong())
}
