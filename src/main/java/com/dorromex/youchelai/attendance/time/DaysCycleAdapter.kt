/*
 * Shows one row per day of a cycle, labelled by 1-based position. An item of 1 reads as a work day
 * and any other value as a rest day.
 */
package com.dorromex.youchelai.attendance.time

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendance.databinding.RecycleItemDaysCycleBinding as AttendanceRecycleItemDaysCycleBinding

class DaysCycleAdapter :
    BaseDataBindingAdapter<Int, AttendanceRecycleItemDaysCycleBinding>(R.layout.attendance_recycle_item_days_cycle) {
    override fun convert(
        helper: DataBindingViewHolder<AttendanceRecycleItemDaysCycleBinding>,
        item: Int
    ) {
        bindDayItem(helper, item)
    }

    fun bindDayItem(
        helper: DataBindingViewHolder<AttendanceRecycleItemDaysCycleBinding>,
        item: Int
    ) {
        // The base bind runs here, so convert and any direct caller of bindDayItem both get it
        // before the texts are set.
        super.convert(helper, item)
        helper.binding.apply {
            tvDay.text = getString(R.string.attendance_day_of, helper.layoutPosition + 1)
            tvState.text = if (item == 1) {
                getString(R.string.attendance_work_on)
            } else {
                getString(R.string.attendance_rest)
            }
        }
    }
}
