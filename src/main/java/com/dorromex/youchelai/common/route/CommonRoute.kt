package com.dorromex.youchelai.common.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.common.widget.MediaPicker
import java.util.Date

/** Common's own pickers, opened over a page. */
object CommonRoute {
    /**
     * The calendar for a range of days between [minDate] and [maxDate], opened on [start] … [end]
     * (millis; 0 for none); [listener] gets the range confirmed. The same sheet as [MediaPicker.pickDateRange].
     */
    fun showCalendarPicker(
        baseView: BaseView,
        minDate: Date,
        maxDate: Date,
        start: Long,
        end: Long,
        listener: (start: Date, end: Date) -> Unit
    ) = MediaPicker.pickDateRange(baseView, minDate, maxDate, start, end, listener)
}
