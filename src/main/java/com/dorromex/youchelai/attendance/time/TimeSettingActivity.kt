/*
 * Edits an attendance time setting passed in as a parcelable and returns the edited object as the
 * activity result. initParams loads the attendance type and setting into the view model. initViews
 * binds three lists: week days, the per-day schedule of the cycle, and clock-in on/off time pairs.
 * initData wires every control to a dialog whose result is written into mViewModel.setting,
 * followed by notifyChange. Clock-in pairs arrive through the signInTimes observer, and edits are
 * pushed back with setPeriodTimes. Periods return from a second screen under request code 1100,
 * and confirm copies all lists into the setting before finishing.
 */
package com.dorromex.youchelai.attendance.time

import com.dorromex.lib.lifecycle.post
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.youchelai.BR
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.entity.SignInPeriodEntity
import com.dorromex.youchelai.attendance.entity.TimeSettingEntity
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.BottomChooseDialog
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.attendance.databinding.ActivityTimeSettingBinding as AttendanceActivityTimeSettingBinding
import com.dorromex.lib.util.DateFormatter

import com.dorromex.youchelai.attendance.route.AttendanceRoute as AttendanceFragmentFactory
import com.dorromex.lib.lifecycle.observe
import org.joda.time.DateTime
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigateForResult
class TimeSettingActivity : BaseDataBindingActivity<TimeSettingViewModel, AttendanceActivityTimeSettingBinding>() {
    private val weekAdapter = WeekAdapter()
    private val daysCycleAdapter = DaysCycleAdapter()
    private val clockInTimeSettingAdapter = ClockInTimeSettingAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        mBinding.rvWeek.run {
            layoutManager = LinearLayoutManager(this@TimeSettingActivity, RecyclerView.HORIZONTAL, false)
            adapter = weekAdapter
        }
        // The week and day-cycle adapters are filled once here from the view model; the clock-in
        // adapter is filled later by the signInTimes observer in observeViewModel.
        weekAdapter.setNewData(mViewModel.weeks)

        mBinding.rvDays.run {
            layoutManager = LinearLayoutManager(this@TimeSettingActivity)
            adapter = daysCycleAdapter
        }
        daysCycleAdapter.setNewData(mViewModel.scheduleTimes)

        mBinding.rvClockInTimeSetting.run {
            layoutManager = LinearLayoutManager(this@TimeSettingActivity)
            adapter = clockInTimeSettingAdapter
        }
    }

    /**
     * The confirmed label has the day suffix stripped before parsing, so an option "7天" reaches
     * onSelected as 7.
     */
    private fun showDaysDialog(@StringRes title: Int, current: String, onSelected: (Int) -> Unit) {
        BottomChooseDialog.Builder(this)
            .setTitleRes(title)
            .setOptions(mViewModel.dayOptions)
            .setSelectedItem(current)
            .setConfirmAction { _, _, value ->
                onSelected(value.replace("天", "").toInt())
            }
            .build()
    }

    /**
     * Same pattern as showDaysDialog with the minute suffix, so "15分钟" is delivered as 15.
     */
    private fun showMinutesDialog(@StringRes title: Int, current: String, onSelected: (Int) -> Unit) {
        BottomChooseDialog.Builder(this)
            .setTitleRes(title)
            .setOptions(mViewModel.minuteOptions)
            .setSelectedItem(current)
            .setConfirmAction { _, _, value ->
                onSelected(value.replace("分钟", "").toInt())
            }
            .build()
    }

    /**
     * Maps the chosen label to 1 when it equals the work-on string and to 0 for anything else, the
     * same encoding the day-cycle list uses to pick its label.
     */
    private fun showWorkStatusDialog(
        title: String,
        current: String,
        onSelected: (Int) -> Unit
    ) {
        BottomChooseDialog.Builder(this)
            .setTitle(title)
            .setOptions(mViewModel.workTypeOptions)
            .setSelectedItem(current)
            .setConfirmAction { _, _, value ->
                onSelected(if (value == getString(R.string.attendance_work_on)) 1 else 0)
            }
            .build()
    }

    /**
     * Opens an hour-and-minute picker limited by minTime and maxTime, where either may be null.
     * With no currentTime it starts at today 12:00, and the picked value is handed back as text
     * such as "09:30".
     */
    private fun showTimePicker(
        @StringRes title: Int,
        minTime: DateTime?,
        maxTime: DateTime?,
        currentTime: DateTime?,
        onPicked: (String) -> Unit
    ) {
        TimePickerDialog.TimePickerBuilder(this)
            .setTitle(title)
            .setDisplayType(DateDisplayType.HOUR_MINUTE, false)
            .setMillisRange(minTime, maxTime)
            .setDefaultDateTime(currentTime ?: DateTime.now().withHourOfDay(12).withMinuteOfHour(0))
            .setPositiveAction { _, date ->
                onPicked(DateFormatter.format(date.millis, "HH:mm"))
            }
            .show()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val params = ArgumentReader(this)
        mViewModel.attendanceType.set(params.getInt("attendance_type"))
        // The !! makes a launch without a "time_setting" extra throw here.
        mViewModel.setting.set(params.getParcelable<TimeSettingEntity>("time_setting")!!)
    }

    override fun getLayoutId() = R.layout.attendance_activity_time_setting

    override fun initData() {
        super.initData()

        // The observer below updates this switch with setCheckedNoEvent, so only a user toggle
        // reaches resetSignInTimes.
        mBinding.swClockInMulti.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.resetSignInTimes(isChecked)
        }

        mBinding.flClockCount.onClick{
            val options = mutableListOf<String>()
            // Produces the options "2" to "5", and the current adapter size is preselected.
            repeat(4) {
                // 可选两到五次
                options.add((it + 2).toString())
            }
            BottomChooseDialog.Builder(this@TimeSettingActivity)
                .setTitle("次数")
                .setOptions(options)
                .setSelectedItem(clockInTimeSettingAdapter.data.size.toString())
                .setConfirmAction { _, _, value ->
                    mViewModel.resizeSignInTimes(value.toInt(), ArrayList(clockInTimeSettingAdapter.data))
                }
                .build()
        }

        clockInTimeSettingAdapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.llOnWorkTime -> {
                    val min = mViewModel.parseTime(item.onWorkTime)
                    // The on-work time is bounded above by this pair's off-work time, passed to
                    // parseTime with -1 when it is set and 0 when it is empty. The current on-work
                    // time is the picker default.
                    val max = mViewModel.parseTime(item.offWorkTime, if (item.offWorkTime.isEmpty()) 0 else -1)
                    showTimePicker(R.string.attendance_on_work_time, null, max, min) {
                        item.onWorkTime = it
                        // Payload 1 asks for a partial rebind of this row. The whole list is then
                        // pushed to the view model so periods stay in step with the pairs.
                        clockInTimeSettingAdapter.notifyItemChanged(position, 1)
                        mViewModel.setPeriodTimes(clockInTimeSettingAdapter.data)
                    }
                }

                R.id.llOffWorkTime -> {
                    val max = mViewModel.parseTime(item.offWorkTime)
                    // Mirror of the on-work case: the off-work time is bounded below by the
                    // on-work time, with offset 1 when that time is set.
                    val min = mViewModel.parseTime(item.onWorkTime, if (item.onWorkTime.isEmpty()) 0 else 1)
                    showTimePicker(R.string.attendance_off_work_time, min, null, max) {
                        item.offWorkTime = it
                        clockInTimeSettingAdapter.notifyItemChanged(position, 1)
                        mViewModel.setPeriodTimes(clockInTimeSettingAdapter.data)
                    }
                }
            }
        }

        mBinding.llPeriod.onClick{
            //如果某次上下班时间没设置，需要提示
            val isOk = clockInTimeSettingAdapter.data.all {
                if (it.onWorkTime.isEmpty() ||
                    it.offWorkTime.isEmpty()
                ) {
                    showToast("请先设置上下班时间")
                    return@all false
                }
                return@all true
            }
            if (isOk) {
                // Nothing opens while periods has no value.
                val periods = mViewModel.periods.value ?: return@onClick
                AttendanceFragmentFactory.createTimePeriod(periods)
                    .navigateForResult(this@TimeSettingActivity, 1100)
            }
        }

        mBinding.swBreak.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setting.get()?.hasBreak = isChecked.toInt()
            // Changing a field inside the held object does not make ObservableField notify, so
            // notifyChange is needed for the bound views to refresh. The same applies to every
            // setting edit below.
            mViewModel.setting.notifyChange()
        }

        mBinding.llRestStartTime.onClick{
            // Same bounding scheme as a clock-in pair: the break start must lie before a set break
            // end.
            val min = mViewModel.parseTime(mViewModel.setting.get()?.breakStartTime)
            val max = mViewModel.parseTime(
                mViewModel.setting.get()?.breakEndTime,
                if (mViewModel.setting.get()?.breakEndTime.isNullOrEmpty()) 0 else -1
            )
            showTimePicker(R.string.attendance_rest_start, null, max, min) {
                mViewModel.setting.get()?.breakStartTime = it
                mViewModel.setting.notifyChange()
            }
        }

        mBinding.llRestEndTime.onClick{
            val max = mViewModel.parseTime(mViewModel.setting.get()?.breakEndTime)
            // The break end must lie after a set break start, or it is left unbounded below when
            // that start is empty.
            val min = mViewModel.parseTime(
                mViewModel.setting.get()?.breakStartTime,
                if (mViewModel.setting.get()?.breakStartTime.isNullOrEmpty()) 0 else 1
            )
            showTimePicker(R.string.attendance_rest_end, min, null, max) {
                mViewModel.setting.get()?.breakEndTime = it
                mViewModel.setting.notifyChange()
            }
        }

        mBinding.swFlexTime.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setting.get()?.hasFlexible = isChecked.toInt()
            mViewModel.setting.notifyChange()
        }

        mBinding.clMaxLateMinute.onClick{
            val min = mViewModel.setting.get()?.lateMinutes
            // The preselected label is built from the same minute format as the options, so the
            // current value can match one of them.
            showMinutesDialog(R.string.attendance_max_late_minute, getString(R.string.attendance_minute, min)) {
                mViewModel.setting.get()?.lateMinutes = it
                mViewModel.setting.notifyChange()
            }
        }

        mBinding.clMaxLeaveMinute.onClick{
            val leaveMinutes = mViewModel.setting.get()?.leaveMinutes
            showMinutesDialog(R.string.attendance_max_early_leave, getString(R.string.attendance_minute, leaveMinutes)) {
                mViewModel.setting.get()?.leaveMinutes = it
                mViewModel.setting.notifyChange()
            }
        }

        mBinding.swMulti.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setting.get()?.specialRule = isChecked.toInt()
            mViewModel.setting.notifyChange()
        }

        mBinding.llDaysCycle.onClick{
            val cycle = mViewModel.setting.get()?.cycle

            showDaysDialog(R.string.attendance_days_per_cycle, getString(R.string.attendance_days, cycle)) { newCycleDays ->
                mViewModel.setting.get()?.cycle = newCycleDays
                mViewModel.setting.notifyChange()
                // A new cycle length resets every day to 1, so a 3-day cycle becomes [1, 1, 1].
                mViewModel.scheduleTimes.clear()
                repeat(newCycleDays) {
                    mViewModel.scheduleTimes.add(1)
                }
            }
        }

        // The dialog title counts days from 1, so position 0 shows as day 1. The chosen value is
        // written straight into the adapter's list.
        daysCycleAdapter.setOnItemClickBound { item, position ->
            showWorkStatusDialog(
                getString(R.string.attendance_day_of, position + 1),
                if (item == 1) getString(R.string.attendance_work_on) else getString(R.string.attendance_rest)
            ) {
                daysCycleAdapter.data[position] = it
                daysCycleAdapter.notifyItemChanged(position)
            }
        }

        mBinding.btnConfirm.onClick{
            // Nothing is written back unless validate accepts the current pairs.
            if (mViewModel.validate(clockInTimeSettingAdapter.data)) {
                mViewModel.setting.get()?.apply {
                    // Only selected week entries are kept, stored by their day value. Null
                    // LiveData values become empty lists.
                    week = ArrayList(mViewModel.weeks.filter { it.isSelected }.map { it.day })
                    scheduleTime = mViewModel.scheduleTimes
                    signInTime = mViewModel.signInTimes.value ?: arrayListOf()
                    period = mViewModel.periods.value ?: arrayListOf()
                }

                val intent = Intent()
                // Uses the same key that initParams reads, so the caller gets the edited setting
                // back in the same form.
                intent.putExtra("time_setting", mViewModel.setting.get())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the periods screen started with request code 1100 is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1100) {
            data?.getParcelableArrayListExtra<SignInPeriodEntity>("result_period")?.also {
                mViewModel.periods.post(it)
                // The period flag is true when any returned period has its on-work or off-work
                // part set.
                mViewModel.hasSetPeriod.set(
                    mViewModel.periods.value?.any { period -> period.onWork.hasSet || period.offWork.hasSet } == true
                )
            }
        }
    }

    override fun getBackgroundColor(): Int {
        return getColor(R.color.common_gray_F2)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each new sign-in list first syncs the period count, then refills the pairs list. The
        // multi switch reflects whether there is more than one pair.
        observe(mViewModel.signInTimes) {
            mViewModel.syncPeriodCount()
            clockInTimeSettingAdapter.setNewData(it)
            mBinding.swClockInMulti.setCheckedNoEvent(it.size > 1)
        }
    }

    companion object
}
