package com.dorromex.youchelai.common.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.dialog.CalendarPickerDialog
import java.util.Date

/** Common's own pickers, opened over a page. */
object CommonRoute {
    /**
     * The calendar for a range of days between [minDate] and [maxDate], opened on [start] … [end]
     * (millis); [listener] gets the range confirmed.
     */
    fun showCalendarPicker(
        baseView: BaseView,
        minDate: Date,
        maxDate: Date,
        start: Long,
        end: Long,
        listener: (start: Date, end: Date) -> Unit
    ) {
        CalendarPickerDialog().apply {
            setDateLimits(minDate, maxDate)
            setRange(start, end)
            setOnRangeSelectedListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }
}
