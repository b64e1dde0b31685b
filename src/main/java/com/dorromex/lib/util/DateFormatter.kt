package com.dorromex.lib.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime

/**
 * Date and time text for the screens, and conversion between the server's times and the
 * device's.
 *
 * The server sends and takes times in seconds (or as "yyyy-MM-dd HH:mm:ss" text); the screens
 * and pickers work in milliseconds. A time of 0 (or less) means "not set" and is shown as "".
 * Text that cannot be read gives 0.
 */
object DateFormatter {
    const val PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    const val PATTERN_DATE = "yyyy-MM-dd"
    const val PATTERN_MINUTE = "yyyy-MM-dd HH:mm"
    const val PATTERN_TIME = "HH:mm"

    private val weekDays = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    // ---- millis -> text ----

    /** [millis] in the [pattern]; "" when not set. */
    fun format(millis: Long?, pattern: String = PATTERN_DATE_TIME): String {
        if (millis == null || millis <= 0L) return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
    }

    fun format(date: Date?, pattern: String): String = format(date?.time, pattern)

    /** [millis] in the [pattern] read in the time zone [timeZone] ("GMT" shows a duration as a time of day). */
    fun format(millis: Long?, pattern: String, timeZone: String): String {
        if (millis == null || millis <= 0L) return ""
        return SimpleDateFormat(pattern, Locale.CHINA).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }
            .format(Date(millis))
    }

    fun formatDate(millis: Long?, pattern: String = PATTERN_DATE): String = format(millis, pattern)

    /** A server time written as text, shown as its date. */
    fun formatDate(text: String?): String = formatDate(toMillis(text))

    fun formatDateTime(millis: Long?): String = format(millis, PATTERN_MINUTE)

    /** A server time written as text, shown as its date and minute. */
    fun formatDateTime(text: String?): String = formatDateTime(toMillis(text))

    fun formatTime(millis: Long?, pattern: String = PATTERN_MINUTE): String = format(millis, pattern)

    /** A server time written as text, shown to the minute. */
    fun formatTime(text: String?): String = formatTime(toMillis(text))

    fun formatTimeOnly(millis: Long?): String = format(millis, PATTERN_TIME)

    fun formatStartDate(millis: Long?): String = format(millis, PATTERN_DATE)

    fun formatStartTime(millis: Long?): String = format(millis, PATTERN_MINUTE)

    /** The end of a range shown after its start on the same day: the time only. */
    fun formatEndTime(millis: Long?): String = format(millis, PATTERN_TIME)

    fun formatMonthDay(millis: Long?): String = format(millis, "MM月dd日")

    /**
     * A recent time told briefly: "刚刚" within a minute, "N分钟前" within an hour, the time of
     * day for today, "昨天 HH:mm" for yesterday, else the date and time.
     */
    fun formatFriendlyTime(millis: Long?): String {
        if (millis == null || millis <= 0L) return ""
        val diff = System.currentTimeMillis() - millis
        return when {
            diff in 0 until 60_000L -> "刚刚"
            diff in 60_000L until 3_600_000L -> "${diff / 60_000L}分钟前"
            isToday(millis) -> format(millis, PATTERN_TIME)
            startOfDay(millis) == startOfDay(System.currentTimeMillis()) - DAY -> "昨天 " + format(millis, PATTERN_TIME)
            else -> format(millis, PATTERN_MINUTE)
        }
    }

    // ---- weekdays (Joda dayOfWeek: 1 = Monday … 7 = Sunday) ----

    fun formatWeekDay(dayOfWeek: Int): String = weekDays.getOrElse(dayOfWeek - 1) { "" }

    // ---- text -> millis ----

    /** Reads [text] written in [pattern]; 0 when empty or unreadable. */
    fun parse(text: String?, pattern: String = PATTERN_DATE_TIME): Long {
        if (text.isNullOrBlank()) return 0L
        return try {
            SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim())?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    // ---- server seconds <-> millis ----

    /**
     * A server time written as text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd")
     * as millis; 0 when empty or unreadable.
     */
    fun toMillis(text: String?): Long {
        if (text.isNullOrBlank()) return 0L
        for (pattern in arrayOf(PATTERN_DATE_TIME, PATTERN_MINUTE, PATTERN_DATE)) {
            val millis = parse(text, pattern)
            if (millis != 0L) return millis
        }
        return 0L
    }

    /** A server time in seconds as millis. */
    fun toMillis(seconds: Long?): Long = (seconds ?: 0L) * 1000L

    /** Millis as a server time in seconds. */
    fun toSeconds(millis: Long?): Long = (millis ?: 0L) / 1000L

    /** Millis with the seconds dropped (pickers choose to the minute). */
    fun toMinuteMillis(millis: Long): Long = millis - millis % 60_000L

    // ---- days ----

    private const val DAY = 24 * 60 * 60 * 1000L

    /** The first millisecond of the day [millis] falls in. */
    fun startOfDay(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /** The start of the day [millis] falls in, in milliseconds (as [startOfDay]). */
    fun startOfDayMillis(millis: Long): Long = startOfDay(millis)

    fun fromMillis(millis: Long): Date = Date(millis)

    /** The first day (00:00) of the month [date] falls in. */
    fun currentMonth(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    fun isToday(millis: Long): Boolean = startOfDay(millis) == startOfDay(System.currentTimeMillis())

    fun isTomorrow(millis: Long): Boolean =
        startOfDay(millis) == startOfDay(startOfDay(System.currentTimeMillis()) + DAY + DAY / 2)

    // ---- birthday: "yyyy-MM-dd" on the server, millis in the form ----

    fun parseBirthday(text: String?): Long = parse(text, PATTERN_DATE)

    fun formatBirthday(millis: Long?): String = format(millis, PATTERN_DATE)
}
