/*
 * Holds the unavailable-time entity being edited and mirrors its weekend and holiday flags and its
 * periods as observable fields. loadFromEntity copies the entity into the fields. After that,
 * weekend and holiday write each change straight back into the entity, while periods and
 * rangeEnabled stay here until the screen copies them out.
 */
package com.dorromex.youchelai.coupon.choose

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.Logger

class ChooseUnavailableTimeViewModel : BaseViewModel() {
    val unavailableTime = ObservableField(UnavailableTimeEntity())

    /**
     * Each set, including the ones made by loadFromEntity, stores the flag as an int in the
     * current entity, so the entity follows the switch.
     */
    val weekend = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            unavailableTime.get()?.let {
                it.weekend = value.toInt()
            }
        }
    }
    val holiday = object : ObservableBoolean(false) {
        override fun set(value: Boolean) {
            super.set(value)
            unavailableTime.get()?.let {
                it.holiday = value.toInt()
            }

        }
    }
    val rangeEnabled = ObservableBoolean(false)

    val periods = ObservableArrayList<UnavailableTimeEntity.PeriodsEntity>()

    fun addPeriod(startTime: Long, endTime: Long) {
        val startTimeString = DateFormatter.format(startTime)
        val endTimeString = DateFormatter.format(endTime)
        Logger.d("startTime = $startTimeString, enTime = $endTimeString", false)
        // Only an exact repeat of both start and end is skipped; overlapping periods are all
        // added.
        if (periods.isNotEmpty()) {
            periods.forEach {
                if (it.startTime == startTime && it.endTime == endTime) {
                    return
                }
            }
        }
        periods.add(UnavailableTimeEntity.PeriodsEntity(startTime, endTime))
    }

    fun loadFromEntity() {
        unavailableTime.get()?.let { item ->
            weekend.set(item.weekend.isTrue())
            holiday.set(item.holiday.isTrue())
            periods.apply {
                clear()
                addAll(item.periods)
            }
            // Range is switched on exactly when the entity brought periods.
            rangeEnabled.set(periods.isNotEmpty())
        }
    }

    fun toggleRangeEnabled() {
        rangeEnabled.set(!rangeEnabled.get())
    }

    fun toggleHoliday() {
        holiday.set(!holiday.get())
    }

    fun toggleWeekend() {
        weekend.set(!weekend.get())
    }
}
