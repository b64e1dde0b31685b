/*
 * Holds the team attendance statistics screen's state. requestStatistics fetches a
 * TeamStatisticsEntity for the start and end times and the current month, and stores it in
 * statistics. It then picks the per-period Stat through selectDateType and the staff list through
 * updateStateByType. Setting selectedStat rebuilds the summary rows, and monthText follows
 * currentDate. getDateRange turns the selected dateType into a range of seconds.
 */
package com.dorromex.youchelai.attendance.statistics

import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.attendance.R
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.attendance.api.AttendanceApi
import com.dorromex.youchelai.attendance.entity.TeamStatisticsEntity
import com.dorromex.youchelai.attendance.entity.TeamStatisticsEntity.Stat

class TeamStatisticsViewModel : BaseViewModel() {
    val statistics = ObservableField(TeamStatisticsEntity())

    /**
     * Carries the chosen state type (1, 2 or 3) together with the staff list that
     * updateStateByType read for it.
     */
    val stateLiveData = MutableLiveData<Pair<Int, ArrayList<TeamStatisticsEntity.StaffItem>>>()

    val hint = ObservableField("")

    val emptyText = ObservableField("")

    val summaryLiveData = MutableLiveData<ArrayList<Pair<String, String>>>()

    /**
     * startTime and endTime become request bounds through DateFormatter.toSeconds, the same call
     * getDateRange applies to DateTime millis.
     */
    val startTime = ObservableLong(0L)

    val endTime = ObservableLong(0L)

    /**
     * Every set, including selectDateType's fallback Stat, posts a fresh five-row summary of label
     * and value, with counts suffixed by 人.
     */
    val selectedStat = object : ObservableField<TeamStatisticsEntity.Stat>(Stat()) {
        override fun set(value: Stat) {
            super.set(value)
            summaryLiveData.post(arrayListOf(
                getString(R.string.attendance_rate) to value.formatRate,
                getString(R.string.attendance_be_late) to "${value.late}人",
                getString(R.string.attendance_early_quit) to "${value.leave}人",
                getString(R.string.attendance_missing_clock_in) to "${value.absence}人",
                getString(R.string.attendance_absentee) to "${value.strike}人",
            ))
        }
    }

    val currentDate = ObservableField(DateTime.now())

    /**
     * Passing currentDate as a dependency makes this field notify whenever currentDate changes.
     * get ignores the stored value and formats currentDate's month, using 0 millis when
     * currentDate is null.
     */
    val monthText = object : ObservableField<String>(currentDate) {
        override fun get(): String =
            DateFormatter.format(currentDate.get()?.millis.orZero(), "yyyy年MM月")
    }

    fun requestStatistics(showLoading: Boolean, stateType: Int) {
        AttendanceApi.getTeamStatistics(
            DateFormatter.toSeconds(startTime.get()),
            DateFormatter.toSeconds(endTime.get()),
            currentDate.get()?.year.orZero(),
            currentDate.get()?.monthOfYear.orZero(),
        ).onStart {
            // A loading-style request and a reload alike show the spinner; the two differ only in
            // how a failure is shown.
            if (showLoading) {
                showLoading()
            } else {
                showLoading()
            }
        }.onFinish {
            dismissLoading()
        }.onSuccess {
            navigate()
            // Stored first because selectDateType and updateStateByType both read statistics.
            statistics.set(it)
            selectDateType(stateType)
            updateStateByType(1)
        }.onFailed { code: Int, message: String ->
            if (showLoading) {
                postResult(code, message)
            } else {
                showMessage(message)
            }
        }.execute()?.run { addDisposable(this) }
    }

    /**
     * Types 1 to 3 all end at 23:59:59 today, which is midnight plus one day minus one second.
     * Type 1 starts at today's midnight, type 2 at midnight of this ISO week's Monday, and type 3
     * at what DateFormatter.currentMonth returns for today. Any other type, or a null
     * selectedStat, uses startTime and endTime.
     */
    fun getDateRange(): Pair<Long, Long> {
        return when (selectedStat.get()?.dateType) {
            1 -> Pair(
                DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).millis),
                DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).plusDays(1).minusSeconds(1).millis),
            )

            2 -> Pair(
                DateFormatter.toSeconds(
                    DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY)
                        .withMillisOfDay(0).millis
                ),
                DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).plusDays(1).minusSeconds(1).millis),
            )

            3 -> Pair(
                DateFormatter.toSeconds(
                    DateFormatter.currentMonth(DateTime.now().withMillisOfDay(0).toDate()).time
                ),
                DateFormatter.toSeconds(DateTime.now().withMillisOfDay(0).plusDays(1).minusSeconds(1).millis),
            )

            else -> Pair(
                DateFormatter.toSeconds(startTime.get()),
                DateFormatter.toSeconds(endTime.get()),
            )
        }
    }

    /**
     * Picks the first Stat with a matching dateType. With no list or no match, it selects an empty
     * Stat carrying only dateType, so the summary still refreshes.
     */
    fun selectDateType(dateType: Int) {
        val stat =
            statistics.get()?.stat?.firstOrNull { stat -> stat.dateType == dateType }
        if (stat != null) {
            selectedStat.set(stat)
        } else {
            selectedStat.set(Stat(dateType))
        }
    }

    /**
     * Unknown types post nothing to stateLiveData but still clear emptyText and hint. A missing
     * list is posted as empty, so observers always receive a list.
     */
    fun updateStateByType(stateType: Int) {
        when (stateType) {
            1 -> stateLiveData.post(Pair(stateType, statistics.get()?.lateState ?: arrayListOf()))
            2 -> stateLiveData.post(Pair(stateType, statistics.get()?.absenceState ?: arrayListOf()))
            3 -> stateLiveData.post(Pair(stateType, statistics.get()?.strikeState ?: arrayListOf()))
        }
        emptyText.set(
            when (stateType) {
                1 -> "暂无迟到动态"
                2 -> "暂无缺卡动态"
                3 -> "暂无旷工动态"
                else -> ""
            }
        )
        hint.set(when (stateType) {
            1 -> "迟到3次以上的前十位，仅有查看权限者可见"
            2 -> "缺卡的前10位，仅有查看权限者可见"
            3 -> "旷工的前10位，仅有查看权限者可见"
            else -> ""
        })
    }
}
