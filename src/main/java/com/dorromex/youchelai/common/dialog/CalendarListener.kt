package com.dorromex.youchelai.common.dialog

import java.util.Date

/**
 * Told by the calendar when the user taps a day: every tap picks a day, and in range mode the
 * range built so far is reported too.
 */
interface CalendarListener {
    fun onDatePicked(date: Date)

    fun onRangeChanged(before: Date, after: Date)
}
