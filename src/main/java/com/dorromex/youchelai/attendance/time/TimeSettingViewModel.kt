/*
 * Holds the editable state of an attendance time-setting screen and checks it before saving.
 * Assigning a TimeSettingEntity to setting spreads it out: weekday flags, schedule times, and the
 * period and sign-in-time lists, which are posted to LiveData after an empty list gets one blank
 * entry. The resize and reset methods post new sign-in-time lists. syncPeriodCount then makes the
 * period list the same length, and setPeriodTimes copies on and off times into periods by index.
 * validate picks its checks from attendanceType.
 */
package com.dorromex.youchelai.attendance.time

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.constant.AttendanceTypeEnum
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.attendance.entity.SignInTimeEntity
import com.dorromex.youchelai.attendance.entity.TimeSettingEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import org.joda.time.DateTime

class TimeSettingViewModel : BaseViewModel() {

    val attendanceType = ObservableInt(AttendanceTypeEnum.FIXED_TIME.type)

    val setting = object : ObservableField<TimeSettingEntity>(TimeSettingEntity()) {
        // The ifEmpty branches add to the entity's own period and signInTime lists, so the posted
        // lists are the same instances the entity holds.
        override fun set(value: TimeSettingEntity) {
            super.set(value)
            weeks.forEach {
                it.isSelected = value.week?.contains(it.day) ?: false
            }
            scheduleTimes.clear()
            scheduleTimes.addAll(value.scheduleTime)
            // Example: an entity with no periods gains one blank SignInPeriodEntity, and periods
            // posts that one-item list.
            value.period.ifEmpty { value.period.apply { add(SignInPeriodEntity()) } }.apply { periods.post(this) }
            hasSetPeriod.set(value.period.any { it.onWork.hasSet || it.offWork.hasSet })
            value.signInTime.ifEmpty { value.signInTime.apply { add(SignInTimeEntity()) } }.apply { signInTimes.post(this) }
        }
    }

    val signInTimes = MutableLiveData<ArrayList<SignInTimeEntity>>(arrayListOf())

    val periods = MutableLiveData<ArrayList<SignInPeriodEntity>>(arrayListOf())

    val hasSetPeriod = ObservableBoolean(false)

    /**
     * Seven wrappers for days 1 to 7, all unselected, until set() selects those whose day is in
     * the entity's week.
     */
    val weeks = ObservableArrayList<WeekAdapter.DayWrapperEntity>().apply {
        for (i in 1..7) {
            add(WeekAdapter.DayWrapperEntity(i, false))
        }
    }

    val scheduleTimes = ObservableArrayList<Int>()

    /**
     * Index i holds the label for i + 1 minutes, up to 360.
     */
    val minuteOptions = ObservableArrayList<String>().apply {
        for (minute in 1..360) {
            add(R.string.attendance_minute.getString(minute))
        }
    }

    /**
     * Labels are built for 1 to 31 and the first is removed, so 30 remain and index i means i + 2
     * days.
     */
    val dayOptions = ObservableArrayList<String>().apply {
        for (minute in 1..31) {
            add(R.string.attendance_days.getString(minute))
        }
        removeAt(0)
    }

    /**
     * Index 0 is the attendance_work_on label and index 1 is attendance_rest.
     */
    val workTypeOptions = ObservableArrayList<String>().apply {
        add(R.string.attendance_work_on.getString())
        add(R.string.attendance_rest.getString())
    }

    // Keeps the number of periods equal to the number of sign-in times
    fun syncPeriodCount() {
        // Both LiveData start with empty lists, but !! throws if a null value was ever posted.
        val periodSize = signInTimes.value!!.size
        val currentSize = periods.value!!.size
        if (periodSize == currentSize) {
            return
        }
        // Growing appends blank periods to the current list in place. Example: 3 sign-in times and
        // 1 period append 2 blanks.
        if (periodSize > currentSize) {
            periods.value!!.apply {
                repeat(periodSize - currentSize) { add(SignInPeriodEntity()) }
            }.apply { periods.post(this) }
        }
        else {
            // Shrinking posts a new list holding only the first periodSize periods.
            ArrayList(periods.value!!.take(periodSize)).apply { periods.post(this) }
        }
        (periods.value?.any { it.onWork.hasSet || it.offWork.hasSet } ?: false).also { hasSetPeriod.set(it) }
    }

    /**
     * Nothing is posted when the sizes already match. Growing mutates data itself, while shrinking
     * posts a copy.
     */
    fun resizeSignInTimes(size: Int, data: ArrayList<SignInTimeEntity>) {
        if (size != data.size) {
            if (size > data.size) {
                data.apply {
                    repeat(size - data.size) { add(SignInTimeEntity()) }
                }.apply { this@TimeSettingViewModel.signInTimes.post(this) }
            }
            else {
                ArrayList(data.take(size)).apply { this@TimeSettingViewModel.signInTimes.post(this) }
            }
        }
    }

    /**
     * Stops at the first failing rule, shows its message and returns false. The weekday rule
     * applies to FIXED_TIME and NOT_FIXED_TIME. The time rules apply to FIXED_TIME and SCHEDULING,
     * and every other type passes.
     */
    fun validate(data: List<SignInTimeEntity>): Boolean {
        if (attendanceType.get() == AttendanceTypeEnum.FIXED_TIME.type
            || attendanceType.get() == AttendanceTypeEnum.NOT_FIXED_TIME.type
        ) {
            val hasCheckedWeek = weeks.any { it.isSelected }
            if (!hasCheckedWeek) {
                showMessage("星期未设置")
                return false
            }
        }
        if (attendanceType.get() == AttendanceTypeEnum.FIXED_TIME.type
            || attendanceType.get() == AttendanceTypeEnum.SCHEDULING.type
        ) {
            if (data.any { it.onWorkTime.isEmpty() }) {
                showMessage("上班时间未设置")
                return false
            }
            if (data.any { it.offWorkTime.isEmpty() }) {
                showMessage("下班时间未设置")
                return false
            }
            // 下班时间必须大于上班时间
            if (data.any { parseTime(it.onWorkTime)!! >= parseTime(it.offWorkTime) }) {
                showMessage("下班时间须大于上班时间")
                return false
            }

            // The return inside the inlined forEachIndexed exits validate itself. Example:
            // 09:00–12:00 followed by 12:00–18:00 fails because 12:00 >= 12:00.
            run {
                data.forEachIndexed { index, signInTimeEntity ->
                    if (index != data.lastIndex) {
                        if (parseTime(signInTimeEntity.offWorkTime)!! >= parseTime(data[index + 1].onWorkTime)) {
                            showMessage("下一次上班时间要比上一次下班时间大")
                            return false
                        }
                    }
                }
            }

            // Break start and end are required only when hasBreak is exactly 1.
            if (setting.get()?.hasBreak == 1) {
                if (setting.get()?.breakStartTime.isNullOrEmpty()) {
                    showMessage("休息开始未设置")
                    return false
                }
                if (setting.get()?.breakEndTime.isNullOrEmpty()) {
                    showMessage("休息结束未设置")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Expects "H:mm". Text without a colon falls back to hour 12 and minute 0, and non-numeric
     * parts make toInt throw. Example: "08:30" with minutes = 15 gives today at 08:45:00.000.
     */
    fun parseTime(time: String?, minutes: Int = 0): DateTime? {
        if (time.isNullOrEmpty()) {
            return null
        }

        val hour = time.substringBefore(":", "12").toInt()
        val minute = time.substringAfter(":", "0").toInt()
        val dateTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
        // Today's date is kept, seconds and millis are zeroed, and hour and minute are replaced.
        return dateTime.withHourOfDay(hour).withMinuteOfHour(minute).plusMinutes(minutes)
    }

    /**
     * Edits the existing period objects in place without posting. Periods beyond clockIn's length
     * get empty times.
     */
    fun setPeriodTimes(clockIn: List<SignInTimeEntity>) {
        periods.value?.forEachIndexed { index, period ->
            val onTime = period.onWork
            onTime.time = clockIn.getOrNull(index)?.onWorkTime ?: ""
            val offTime = period.offWork
            offTime.time = clockIn.getOrNull(index)?.offWorkTime ?: ""
        }
    }

    /**
     * Does nothing when signInTimes holds null. Otherwise it always posts a new list: the first
     * two entries padded with blanks to two, or only the first entry.
     */
    fun resetSignInTimes(isTwo: Boolean) {
        signInTimes.value?.apply {
            if (isTwo) {
                ArrayList(this.take(2)).apply {
                    if (size < 2) {
                        repeat(2 - size) { add(SignInTimeEntity()) }
                    }
                }.apply {
                    signInTimes.post(this)
                }
            }
            else {
                ArrayList(this.take(1)).apply { signInTimes.post(this) }
            }
        }
    }
}
