/*
 * Lays out a scrollable month calendar for a date picker: each item is one month of the display
 * range, drawn as rows of seven day cells starting on Sunday. The setters cut dates to the start
 * of the day, so the range checks and the == checks in bindDay compare whole days. Taps go through
 * onDayTapped, which updates the selection, tells the CalendarListener and redraws every month.
 * pickingEnd carries a half-made range from the first tap to the second.
 */
package com.dorromex.youchelai.common.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.databinding.CommonRecycleItemCalendarDayBinding
import com.dorromex.youchelai.common.databinding.CommonRecycleItemCalendarWeekBinding
import com.dorromex.youchelai.common.tool.CalendarUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One item per month of the display range; each month lists its weeks, Sunday first. Days outside
 * the selectable range cannot be tapped. In range mode the first tap starts a range and the second
 * closes it (the earlier day becomes the start); in single mode every tap picks one day.
 */
class CalendarAdapter : RecyclerView.Adapter<CalendarAdapter.MonthHolder>() {
    private var listener: CalendarListener? = null
    private var rangeMode = false
    private var startHint = ""
    private var endHint = ""
    private var displayStart: Date = CalendarUtil.startOfDay(Date())
    private var displayEnd: Date = displayStart
    private var selectableMin: Date = displayStart
    private var selectableMax: Date = displayStart
    private var selectedStart: Date? = null
    private var selectedEnd: Date? = null
    /**
     * True after the first tap of a range until the second tap closes it; it is only set while
     * rangeMode is on.
     */
    private var pickingEnd = false

    fun setCalendarListener(listener: CalendarListener) {
        this.listener = listener
    }

    fun setHints(start: String, end: String) {
        startHint = start
        endHint = end
        notifyItemRangeChanged(0, itemCount)
    }

    fun setRangeMode(range: Boolean) {
        rangeMode = range
        // Dropping a half-made range means the first tap after switching mode starts a new
        // selection.
        pickingEnd = false
    }

    fun setSelectableRange(min: Date, max: Date, minInclusive: Boolean, maxInclusive: Boolean) {
        // An exclusive bound moves one day inward before being cut to midnight, e.g. an exclusive
        // min of 10 March 15:00 becomes 11 March 00:00, so 10 March cannot be tapped.
        val day = 24 * 3600 * 1000L
        selectableMin = CalendarUtil.startOfDay(if (minInclusive) min else Date(min.time + day))
        selectableMax = CalendarUtil.startOfDay(if (maxInclusive) max else Date(max.time - day))
        notifyItemRangeChanged(0, itemCount)
    }

    fun setDisplayRange(start: Date, end: Date) {
        displayStart = CalendarUtil.startOfDay(start)
        displayEnd = CalendarUtil.startOfDay(end)
        // A full refresh is used because the number of months can change, not just their contents.
        notifyDataSetChanged()
    }

    fun setSelectedRange(start: Date, end: Date) {
        selectedStart = CalendarUtil.startOfDay(start)
        selectedEnd = CalendarUtil.startOfDay(end)
        // A preset range is complete, so the next tap in range mode starts a new one.
        pickingEnd = false
        notifyItemRangeChanged(0, itemCount)
    }

    /** Item index of the month holding [date], clamped into the list. */
    fun getMonthPosition(date: Date): Int =
        CalendarUtil.monthsBetween(displayStart, date).coerceIn(0, (itemCount - 1).coerceAtLeast(0))

    override fun getItemCount() = CalendarUtil.monthsBetween(displayStart, displayEnd) + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
        val binding = DataBindingUtil.inflate<CommonRecycleItemCalendarWeekBinding>(
            LayoutInflater.from(parent.context), R.layout.common_recycle_item_calendar_week, parent, false
        )
        return MonthHolder(binding)
    }

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val month = CalendarUtil.toCalendar(displayStart).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, position)
        }
        holder.binding.tvMonth.text = SimpleDateFormat("yyyy年M月", Locale.CHINA).format(month.time)
        val weeks = holder.binding.llWeeks
        // Holders are recycled, so the previous month's rows are cleared first.
        weeks.removeAllViews()
        val inflater = LayoutInflater.from(weeks.context)
        // These are the blank cells before day 1. Calendar numbers Sunday as 1, so a month that
        // begins on Wednesday (4) gets 3 blanks.
        val lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        var row: LinearLayout? = null
        for (cell in 0 until lead + days) {
            if (cell % 7 == 0) {
                // A new row opens every seven cells; cell 0 always opens one, which keeps row!!
                // below non-null.
                row = LinearLayout(weeks.context).also { weeks.addView(it) }
            }
            val frame = FrameLayout(weeks.context)
            row!!.addView(frame, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // Blank cells still get an empty frame so the days after them line up under their
            // weekdays.
            if (cell < lead) continue
            val date = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, cell - lead + 1) }.time
            val day = DataBindingUtil.inflate<CommonRecycleItemCalendarDayBinding>(
                inflater, R.layout.common_recycle_item_calendar_day, frame, true
            )
            bindDay(day, date)
        }
        // The last row is filled up so its days keep the width of the others.
        while (row != null && row.childCount < 7) {
            row.addView(FrameLayout(weeks.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun bindDay(day: CommonRecycleItemCalendarDayBinding, date: Date) {
        // Both bounds are inclusive.
        val selectable = !date.before(selectableMin) && !date.after(selectableMax)
        val start = selectedStart
        val end = selectedEnd
        val isStart = start != null && date == start
        val isEnd = end != null && date == end
        val inside = start != null && end != null && !date.before(start) && !date.after(end)
        day.tvDay.text = CalendarUtil.toCalendar(date).get(Calendar.DAY_OF_MONTH).toString()
        day.tvDay.isEnabled = selectable
        day.tvDay.isSelected = inside
        day.tvHint.text = when {
            // A one-day range shows neither hint.
            rangeMode && isStart && isEnd -> ""
            rangeMode && isStart -> startHint
            rangeMode && isEnd -> endHint
            else -> ""
        }
        day.tvDay.setOnClickListener {
            if (selectable) onDayTapped(date)
        }
    }

    private fun onDayTapped(date: Date) {
        if (rangeMode && pickingEnd) {
            // With no start yet, the tapped day is used, giving a one-day range. Tapping the 5th
            // after the 12th gives the 5th to the 12th.
            val start = selectedStart ?: date
            selectedStart = CalendarUtil.min(start, date)
            selectedEnd = CalendarUtil.max(start, date)
            pickingEnd = false
            listener?.onRangeChanged(selectedStart!!, selectedEnd!!)
        } else {
            selectedStart = date
            selectedEnd = date
            // In range mode this tap is the start, so the next one closes the range; in single
            // mode the pick is already complete.
            pickingEnd = rangeMode
            listener?.onDatePicked(date)
        }
        // Every month is redrawn because the old and new selection can lie in different months.
        notifyItemRangeChanged(0, itemCount)
    }

    class MonthHolder(val binding: CommonRecycleItemCalendarWeekBinding) : RecyclerView.ViewHolder(binding.root)
}
