/*
 * Lays out the date-range picker's month calendar. The common_calendar_view layout is inflated
 * into this vertical LinearLayout. Its rvMonths list gets a vertical LinearLayoutManager and the
 * shared CalendarAdapter, which callers fill through adapter and reach through bodyView.
 */
package com.dorromex.youchelai.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.databinding.CommonCalendarViewBinding
import com.dorromex.youchelai.common.dialog.CalendarAdapter

/**
 * Month calendar of the date-range picker: a weekday header over a list of months (bodyView),
 * filled by [adapter].
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflating with attachToRoot true adds the layout as this view's child at construction, and
     * this initializer runs before init, so rvMonths already exists when init wires it.
     */
    private val binding: CommonCalendarViewBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_calendar_view, this, true)

    val adapter = CalendarAdapter()

    val bodyView: RecyclerView
        get() = binding.rvMonths

    init {
        orientation = VERTICAL
        binding.rvMonths.layoutManager = LinearLayoutManager(context)
        binding.rvMonths.adapter = adapter
    }
}
