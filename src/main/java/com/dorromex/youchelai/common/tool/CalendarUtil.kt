package com.dorromex.youchelai.common.tool

import java.util.Calendar
import java.util.Date

/**
 * Date helpers of the calendar picker; days are compared at midnight.
 */
object CalendarUtil {
    fun min(a: Date, b: Date): Date = if (a.before(b)) a else b

    fun max(a: Date, b: Date): Date = if (a.after(b)) a else b

    fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    /** The same moment with the time of day cut to 00:00:00.000. */
    fun startOfDay(date: Date): Date = toCalendar(date).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** The first day of the month of [date], at 00:00:00.000. */
    fun startOfMonth(date: Date): Date = toCalendar(startOfDay(date)).apply {
        set(Calendar.DAY_OF_MONTH, 1)
    }.time

    /** Months from the month of [from] to the month of [to]: 0 for the same month. */
    fun monthsBetween(from: Date, to: Date): Int {
        val a = toCalendar(from)
        val b = toCalendar(to)
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH)
    }
}
