/*
 * Shows a calendar in a bottom dialog, lets the user pick dates within set limits, and reports a
 * start and end date on confirm. Setters may be called before or after the views exist. They store
 * values, and they call refresh only once initViews has set isReady. refresh pushes hints, mode,
 * limits and selection into the adapter and scrolls to the start month. The CalendarListener
 * callbacks keep startDate and endDate in step with the user's taps. minDate, maxDate, startDate
 * and endDate must be assigned before the views are created, since refresh reads these lateinit
 * fields.
 */
package com.dorromex.youchelai.common.dialog

import android.os.Bundle
import android.text.TextUtils
import com.dorromex.youchelai.common.dialog.CalendarAdapter
import com.dorromex.youchelai.common.dialog.CalendarListener
import com.dorromex.youchelai.common.tool.CalendarUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.databinding.CommonDialogCalendarPickerBinding
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class CalendarPickerDialog : DataBindingBottomDialog<BaseViewModel, CommonDialogCalendarPickerBinding>(),
    CalendarListener {
    private var onRangeSelectedListener: ((start: Date, end: Date) -> Unit)? = null
    private lateinit var calendarAdapter: CalendarAdapter

    override fun getLayoutId() = R.layout.common_dialog_calendar_picker

    /**
     * For example, a 2000-pixel-tall screen gives a 1200-pixel dialog.
     */
    override fun getDialogHeight() = (resources.displayMetrics.heightPixels * 0.6).roundToInt()

    private lateinit var minDate: Date
    private lateinit var maxDate: Date
    /**
     * Set only in initViews. Before that, calendarAdapter is unassigned, so setters just store
     * their values.
     */
    private var isReady = false

    //单次选择or 范围选择
    private var singleDate: Boolean = true
    private lateinit var selectDate: Date
    private lateinit var startDate: Date
    private lateinit var endDate: Date

    private var startHint = "请选择开始时间"
    private var endHint = "请选择结束时间"

    fun setOnRangeSelectedListener(listener: (start: Date, end: Date) -> Unit) {
        // Registering a listener also switches to single-date mode.
        singleDate = true
        onRangeSelectedListener = listener
        if (isReady)
            refresh()
    }

    fun setDateLimits(minDate: Date, maxDate: Date) {
        // Orders the two bounds, so swapped arguments still give minDate <= maxDate.
        this.minDate = CalendarUtil.min(minDate, maxDate)
        this.maxDate = CalendarUtil.max(minDate, maxDate)
        if (isReady)
            refresh()
    }

    fun setRange(start: Long, end: Long) {
        // Orders the millisecond values, e.g. setRange(500, 100) becomes the range 100..500.
        setDateRange(Date(start.coerceAtMost(end)), Date(start.coerceAtLeast(end)))
    }

    fun setDateRange(startDate: Date, endDate: Date) {
        this.startDate = startDate
        this.endDate = endDate
        if (isReady)
            refresh()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        isReady = true
        calendarAdapter = binding.calendarView.adapter
        calendarAdapter.setCalendarListener(this)
        refresh()
    }

    override fun initData() {
        super.initData()
        binding.btnConfirm.onClick {
            // After a single pick, start and end are both the picked date (see onDatePicked).
            onRangeSelectedListener?.invoke(this.startDate, this.endDate)
            dismissSafely()
        }
    }

    fun refresh() {
        if (!TextUtils.isEmpty(startHint) && !TextUtils.isEmpty(endHint))
            calendarAdapter.setHints(startHint, endHint)

        calendarAdapter.setRangeMode(!singleDate)
        if (!singleDate) {
            startDate = selectDate
            endDate = selectDate
        }
        calendarAdapter.setSelectableRange(minDate, maxDate, true, true)
        calendarAdapter.setDisplayRange(minDate, maxDate)
        calendarAdapter.setSelectedRange(startDate, endDate)

        val calendar = CalendarUtil.toCalendar(startDate)
        val bodyView = binding.calendarView.bodyView

        // Posted to the view's queue, so it runs after the adapter updates above. A start after
        // the 15th moves one item further, e.g. a start on the 20th scrolls to the next month's
        // position, capped at the last item.
        bodyView.post {
            var startPosition = calendarAdapter.getMonthPosition(calendar.time)
            // 开始日期在下半月时滚动到下一项
            if (calendar.get(Calendar.DAY_OF_MONTH) > 15) {
                startPosition++
            }
            bodyView.scrollToPosition(startPosition.coerceAtMost(calendarAdapter.itemCount - 1))
        }
    }

    override fun onDatePicked(date: Date) {
        this.selectDate = date
        this.startDate = date
        this.endDate = date
    }

    override fun onRangeChanged(before: Date, after: Date) {
        startDate = before
        endDate = after
    }
}
