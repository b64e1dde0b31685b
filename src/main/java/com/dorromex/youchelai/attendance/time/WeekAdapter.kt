/*
 * Shows each weekday wrapper as a label, with the weekday text stripped of "周", and toggles its
 * selected state when tapped.
 */
package com.dorromex.youchelai.attendance.time

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.attendance.databinding.RecycleItemWeekBinding as AttendanceRecycleItemWeekBinding
import com.dorromex.lib.util.DateFormatter

class WeekAdapter : BaseDataBindingAdapter<WeekAdapter.DayWrapperEntity, AttendanceRecycleItemWeekBinding>(R.layout.attendance_recycle_item_week) {

    /**
     * isSelected is mutable so a tap can change the wrapper the adapter was given, rather than a
     * copy.
     */
    data class DayWrapperEntity(val day: Int = 0, var isSelected: Boolean = false)

    override fun convert(helper: DataBindingViewHolder<AttendanceRecycleItemWeekBinding>, item: DayWrapperEntity) {
        super.convert(helper, item)
        helper.binding.apply {
            tvDay.apply {
                text = DateFormatter.formatWeekDay(item.day).replace("周", "")
                isSelected = item.isSelected
                // Flips the item's flag in place, then rebinds just this row so the label's
                // selected state redraws.
                setOnClickListener {
                    item.isSelected = !item.isSelected
                    notifyItemChanged(helper.layoutPosition)
                }
            }
        }
    }
}
