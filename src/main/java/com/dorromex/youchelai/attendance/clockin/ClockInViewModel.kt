/*
 * Drives a clock-in screen. It holds today's attendance record, the device location and a remark,
 * and derives from them, through dependent observable fields, whether clock-in is allowed and how
 * the button looks and reads. loadTodayRecord fetches today's record, sets nowTime from it and
 * starts a one-second timer that advances nowTime and, at each whole minute, reloads both today's
 * record and the month record. loadCurrentMonth feeds applySignInStates, which rebuilds four chart
 * entry lists for this month and then flags dataLoaded. The timer, today and month subscriptions
 * each keep their disposable, so a repeat call first disposes the previous one.
 */
package com.dorromex.youchelai.attendance.clockin

import android.graphics.drawable.Drawable
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.attendance.api.AttendanceApi
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.io
import com.dorromex.lib.extension.getString

import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.attendance.constant.ClockInMethodEnum
import com.dorromex.youchelai.attendance.constant.ClockInTypeEnum
import com.dorromex.youchelai.attendance.entity.SignInWorkEntity
import com.dorromex.youchelai.attendance.entity.TodayRecordEntity
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.SpatialRelationUtil
import com.github.mikephil.charting.data.Entry
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.attendance.event.AttendanceEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.attendance.entity.MonthSignInResult
import org.joda.time.DateTime
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.util.ResourcesUtil

open class ClockInViewModel : BaseViewModel() {
    /**
     * Kept so startClockTimer can dispose and unregister the running interval before starting
     * another; otherwise every reload would add one more ticking timer.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Lets loadTodayRecord cancel a still-running request before issuing a new one.
     */
    private var todayRecordDisposable: Disposable? = null

    /**
     * Lets loadCurrentMonth cancel a still-running request before issuing a new one.
     */
    private var monthDisposable: Disposable? = null

    val currentMonth = ObservableField(MonthSignInResult.CalendarMonth())

    val todayRecord = ObservableField(TodayRecordEntity())

    val workList = MutableLiveData<ArrayList<SignInWorkEntity>>(arrayListOf())

    /**
     * Set from today's record, then advanced by one on each timer tick; multiples of 60 trigger
     * reloads, and the value is formatted as HH:mm:ss for the button text.
     */
    val nowTime = ObservableLong(0)

    /**
     * Starts true; canClockIn returns false whenever it is false.
     */
    val locationReady = ObservableBoolean(true)

    /**
     * Starts at 0,0 until the location is set; nearbyShop recomputes when it changes.
     */
    val currentLocation = ObservableField(LatLng(0.0, 0.0))

    /**
     * A null or empty remark forces the gray button and the "unable" text, whatever canClockIn
     * says.
     */
    val remark = ObservableField("")

    /**
     * Declared dependent on currentLocation and todayRecord, so it notifies when either changes;
     * get recomputes on every read and returns the first place whose circle (its latitude,
     * longitude and scope) contains the location, or null when there is no record, no places or no
     * match.
     */
    val nearbyShop = object : ObservableField<ShopInfoEntity?>(currentLocation, todayRecord) {
        override fun get(): ShopInfoEntity? {
            val entity = todayRecord.get() ?: return null
            val place = entity.place ?: return null
            return place.firstOrNull {
                SpatialRelationUtil.isCircleContainsPoint(
                    LatLng(
                        it.latitude,
                        it.longitude
                    ), it.scope, currentLocation.get()
                )
            }
        }
    }

    /**
     * False when locationReady is not set; otherwise true when the record's groupId is 0, or when
     * some shop's circle contains the location.
     */
    val canClockIn = object : ObservableBoolean(locationReady, nearbyShop) {
        // todayRecord is not a listed dependency, but nearbyShop depends on it, so a new record
        // still reaches this field through nearbyShop's notification.
        override fun get(): Boolean {
            if (!locationReady.get()) {
                return false
            }
            val entity = todayRecord.get()
            // A groupId of 0 allows clock-in without any shop being in range.
            if (entity != null && entity.groupId == 0) {
                return true
            }
            return nearbyShop.get() != null
        }
    }

    val clockInButtonBackground =
        object : ObservableField<Drawable?>(canClockIn, todayRecord, remark) {
            // Three outcomes: gray when the remark is empty, green when clock-in is allowed,
            // otherwise gray if fieldSignIn is 0 and blue if it is not.
            override fun get(): Drawable? {
                val mark = remark.get()
                if (mark.isNullOrEmpty()) {
                    return DrawableHelper.createRoundDrawable(R.color.common_gray_C8, R.dimen.dp_25)
                }
                if (canClockIn.get()) {
                    return DrawableHelper.createRoundDrawable(R.color.common_green_12, R.dimen.dp_25)
                } else {
                    val entity = todayRecord.get()
                    if (entity != null && entity.fieldSignIn == 0) {
                        return DrawableHelper.createRoundDrawable(R.color.common_gray_C8, R.dimen.dp_25)
                    } else {
                        return DrawableHelper.createRoundDrawable(R.color.common_blue_44, R.dimen.dp_25)
                    }
                }
            }
        }

    /**
     * Follows the same branches as clockInButtonBackground, so the shadow color always matches the
     * background.
     */
    val clockInButtonShadow =
        object : ObservableField<Drawable?>(canClockIn, todayRecord, remark) {
            override fun get(): Drawable? {
                val mark = remark.get()
                if (mark.isNullOrEmpty()) {
                    return ResourcesUtil.getDrawable(R.drawable.common_button_shadow_gray)
                }
                if (canClockIn.get()) {
                    return ResourcesUtil.getDrawable(R.drawable.common_button_shadow_green)
                } else {
                    val entity = todayRecord.get()
                    if (entity != null && entity.fieldSignIn == 0) {
                        return ResourcesUtil.getDrawable(R.drawable.common_button_shadow_gray)
                    } else {
                        return ResourcesUtil.getDrawable(R.drawable.common_button_shadow_blue)
                    }
                }
            }
        }

    val clockInButtonText =
        object : ObservableField<String?>(canClockIn, nowTime, todayRecord, remark) {
            override fun get(): String? {
                // nowTime is a dependency, so this text is rebuilt on every timer tick.
                val timeText = DateFormatter.formatTime(nowTime.get(), "HH:mm:ss")

                val mark = remark.get()
                if (mark.isNullOrEmpty()) {
                    return getString(R.string.attendance_unable_to_clock_in_with_time, timeText)
                }
                if (canClockIn.get()) {
                    // Picks the enum entry whose type equals the record's type; if none matches,
                    // the button text is null.
                    val type = ClockInTypeEnum.entries.firstOrNull {
                        val entity = todayRecord.get()
                        return@firstOrNull entity != null && it.type == entity.type
                    }
                    return type?.let {
                        when (type) {
                            ClockInTypeEnum.WORK_ON -> getString(R.string.attendance_work_on_with_time, timeText)
                            ClockInTypeEnum.WORK_OFF -> getString(R.string.attendance_work_off_with_time, timeText)
                        }
                    }
                } else {
                    val entity = todayRecord.get()
                    // fieldSignIn 0 means no clock-in is allowed outside a shop; any other value
                    // offers the external clock-in text.
                    if (entity != null && entity.fieldSignIn == 0) {
                        return getString(R.string.attendance_unable_to_clock_in_with_time, timeText)
                    }
                    return getString(R.string.attendance_external_clock_in_with_time, timeText)
                }
            }
        }

    val offWorkEntries = ObservableArrayList<Entry>()

    val onWorkEntries = ObservableArrayList<Entry>()

    val onWorkLine = ObservableArrayList<Entry>()

    val offWorkLine = ObservableArrayList<Entry>()

    val dataLoaded = MutableLiveData(false)

    fun clockIn(remark: String = "", photo: String = "") {
        // Chosen from the state at call time: NORMAL when canClockIn holds, EXTERNAL otherwise.
        val method = if (canClockIn.get()) ClockInMethodEnum.NORMAL else ClockInMethodEnum.EXTERNAL
        val entity = todayRecord.get()
        // With groupId 0 or when out of range, the remark field becomes the address; in range, the
        // matched shop's address is sent.
        val address = if (entity != null && entity.groupId == 0) {
            "${this.remark.get()}"
        } else {
            if (canClockIn.get()) {
                "${nearbyShop.get()?.address}"
            } else {
                "${this.remark.get()}"
            }
        }
        // The matched shop's sid, with orZero applied when no shop is in range.
        val bId = nearbyShop.get()?.sid.orZero()

        // The remark parameter shadows the field: the address above reads this.remark, while the
        // API receives the parameter.
        AttendanceApi.clockIn(bId, method.method, address, remark, photo)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // The API result is broadcast on AttendanceEvent.clockInSuccessEvent so other screens can react to a
                // successful clock-in.
                AttendanceEvent.clockInSuccessEvent.post(it)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let {
                // Registered only with the base class and not kept in a field, so a second
                // clock-in call does not cancel the first.
                addDisposable(it)
            }
    }

    /**
     * Example: "08:30" gives 8 + 30/60 = 8.5; an empty string or one without a colon gives 0.
     */
    fun parseTimeToHours(time: String): Float {
        if (time.isEmpty() || !time.contains(":")) return 0f
        val hour = time.substringBefore(":", "0").toFloat()
        val minute = time.substringAfter(":", "0").toFloat()
        return hour + minute / 60f
    }

    fun applySignInStates(state: ArrayList<MonthSignInResult.DaySignInRecord>) {
        // The reference on-work and off-work times come only from the first record; an empty list
        // gives empty strings, hence 0 hours.
        val onWorkTime = state.firstOrNull()?.onWorkTime ?: ""
        val onWorkHour = parseTimeToHours(onWorkTime)
        val offWorkTime = state.firstOrNull()?.offWorkTime ?: ""
        val offWorkHour = parseTimeToHours(offWorkTime)
        onWorkLine.clear()
        offWorkLine.clear()
        onWorkEntries.clear()
        offWorkEntries.clear()
        // One point per x from 0 through the month's last day, e.g. 32 points for a 31-day month;
        // a line is skipped when its hour is 0.
        val days = DateTime.now().dayOfMonth().maximumValue + 1
        for (day in 0 until days) {
            if (onWorkHour != 0f) {
                onWorkLine.add(Entry(day.toFloat(), onWorkHour))
            }
            if (offWorkHour != 0f) {
                offWorkLine.add(Entry(day.toFloat(), offWorkHour))
            }
        }

        // Daily entries run only from day 1 through today. Days without a record get 0-valued
        // entries with a placeholder record holding the day, so every day up to today has a point.
        for (day in 1..DateTime.now().dayOfMonth) {
            val signInDay = state.firstOrNull { it.day == day }
            if (signInDay != null) {
                // When toMillis gives 0, the entry falls back to the scheduled onWorkTime or
                // offWorkTime instead of the actual first or last time.
                val onWorkLong = DateFormatter.toMillis(signInDay.first)
                val offWorkLong = DateFormatter.toMillis(signInDay.last)

                if (onWorkLong == 0L) {
                    onWorkEntries.add(
                        Entry(
                            day.toFloat(),
                            parseTimeToHours(signInDay.onWorkTime),
                            signInDay
                        )
                    )
                } else {
                    // Hour plus minute fraction, e.g. 09:45 gives 9.75.
                    val onWorkHour =
                        DateTime(onWorkLong).hourOfDay + DateTime(onWorkLong).minuteOfHour / 60f
                    onWorkEntries.add(Entry(day.toFloat(), onWorkHour, signInDay))
                }

                if (offWorkLong == 0L) {
                    offWorkEntries.add(
                        Entry(
                            day.toFloat(),
                            parseTimeToHours(signInDay.offWorkTime),
                            signInDay
                        )
                    )
                } else {
                    val offWorkHour =
                        DateTime(offWorkLong).hourOfDay + DateTime(offWorkLong).minuteOfHour / 60f
                    offWorkEntries.add(Entry(day.toFloat(), offWorkHour, signInDay))
                }
            } else {
                onWorkEntries.add(
                    Entry(
                        day.toFloat(),
                        0f,
                        MonthSignInResult.DaySignInRecord(day = day)
                    )
                )
                offWorkEntries.add(
                    Entry(
                        day.toFloat(),
                        0f,
                        MonthSignInResult.DaySignInRecord(day = day)
                    )
                )
            }
        }
        // Set only after all four lists are rebuilt.
        LiveDataUtils.setValue(dataLoaded, true)
    }

    fun loadCurrentMonth() {
        monthDisposable?.let {
            it.disposeSafely()
            removeDisposable(it)
        }
        // On success currentMonth is set first, then the chart lists are rebuilt from the day
        // records.
        AttendanceApi.fetchMonthRecord()
            .onSuccess {
                currentMonth.set(it.currentMonth)
                applySignInStates(it.signInState)
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let {
                monthDisposable = it
                addDisposable(it)
            }
    }

    fun loadTodayRecord() {
        todayRecordDisposable?.let {
            it.disposeSafely()
            removeDisposable(it)
        }
        AttendanceApi.fetchTodayRecord()
            .onSuccess {
                navigate()
                // A placeholder entry is added, so workList never holds an empty list.
                if (it.work.isEmpty()) {
                    it.work.add(SignInWorkEntity())
                }
                todayRecord.set(it)
                LiveDataUtils.setValue(workList, it.work)
                nowTime.set(it.nowTime)
                // If the server time already sits on a whole minute, both records are reloaded at
                // once.
                if (it.nowTime % 60 == 0L) {
                    loadTodayRecord()
                    loadCurrentMonth()
                }
                // Restarted on every successful load, so ticking continues from the newly received
                // server time.
                startClockTimer()
            }
            .onFailed { _, msg ->
                showMessage(msg)
            }
            .execute()
            ?.let {
                todayRecordDisposable = it
                addDisposable(it)
            }
    }

    fun startClockTimer() {
        timerDisposable?.let {
            it.disposeSafely()
            removeDisposable(it)
        }
        // Advances the time by one second per tick and reloads the records at each full minute.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .io()
            .subscribe {
                nowTime.set(nowTime.get() + 1)
                // At each whole minute both records are reloaded, and the today reload's success
                // restarts this timer.
                if (nowTime.get() % 60L == 0L) {
                    loadTodayRecord()
                    loadCurrentMonth()
                }
            }.let {
                timerDisposable = it
                addDisposable(it)
            }
    }
}
