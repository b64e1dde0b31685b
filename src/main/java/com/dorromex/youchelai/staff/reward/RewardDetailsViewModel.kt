/*
 * Holds the selected month, the per-month summary texts and the date-grouped records for one staff
 * member. selectedDate is the shared source: year, month and dayCount are derived ObservableInts
 * that recompute from it on every get. updateTitle and updateMonthTexts turn those values into the
 * title and period strings, so both must run after each change to selectedDate, as selectDate
 * does. loadData requests the selected month as a yyyy-MM string with the stored uid and filter
 * type, and bindSummary then fills the amount, its color, the totals and listData.
 */
package com.dorromex.youchelai.staff.reward

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import org.joda.time.DateTime
import com.dorromex.youchelai.staff.api.CommissionApi
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.staff.entity.SummaryEntity
import com.dorromex.youchelai.staff.entity.TimesEntity

class RewardDetailsViewModel : BaseViewModel() {
    private var uid = 0
    /**
     * Starts at the current moment, so the first load and the initial texts cover the current
     * month.
     */
    val selectedDate = ObservableField(DateTime.now())

    /**
     * 月收入
     */
    val amountText = ObservableField("")
    val amountColor = ObservableInt()

    /**
     * 累计奖励
     */
    var rewardText = ObservableField("")

    /**
     * 累计惩罚
     */
    var punishText = ObservableField("")

    var emptyHint = ObservableField(getString(R.string.staff_no_reward_and_punish_details))

    var listData = MutableLiveData<ArrayList<TimesEntity>>()

    /**
     * Passing selectedDate to the ObservableInt constructor makes bound views update when
     * selectedDate changes, while get() ignores the stored int and reads the date directly,
     * returning 0 only when the date is null.
     */
    val year: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return selectedDate.get()?.year ?: 0
        }
    }

    val month: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return selectedDate.get()?.monthOfYear ?: 0
        }
    }

    // days
    private val dayCount: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return if (selectedDate.get() == null) {
                1
            } else {
                if (selectedDate.get()!!.year == DateTime.now().year &&
                        selectedDate.get()!!.monthOfYear == DateTime.now().monthOfYear) {
                    DateTime.now().dayOfMonth
                } else {
                    val maxDay = selectedDate.get()!!.plusMonths(1).dayOfYear -
                            selectedDate.get()!!.dayOfYear
                    if (maxDay > 0) {
                        maxDay
                    } else {
                        31
                    }
                }
            }
        }
    }

    val titleLiveData = MutableLiveData("")

    var monthTitle = ObservableField("")

    val accumulateText = ObservableField("")

    var periodText = ObservableField("")

    /**
     * Builds the title and month strings once from the initial date, before any load, so bound
     * views have text from the start.
     */
    init {
        updateTitle()
        updateMonthTexts()
    }

    fun selectDate(date: DateTime) {
        selectedDate.set(date)
        updateTitle()
        updateMonthTexts()
        // A month change always reloads with the all-records filter and the lighter loading
        // indicator, whichever filter radio button the activity shows as checked.
        loadData(0, false)
    }

    /**
     * @param type 过滤类型，0：全部，1：奖励，2：惩罚
     */
    fun loadData(type: Int, isShowLoadingView: Boolean = true) {
        // Only the year and month reach the request, so the day part of selectedDate does not
        // change the result; the !! assumes selectedDate is never set to null.
        CommissionApi.getRewardDetails(uid, DateFormatter.format(selectedDate.get()?.millis!!, "yyyy-MM"), type)
                .onStart {
                    if (isShowLoadingView) {
                        showLoadingLayout()
                    } else {
                        showLoading()
                    }
                }
                .onSuccess {
                    if (isShowLoadingView) {
                        showContent()
                    } else {
                        dismissLoading()
                    }
                    bindSummary(it)
                }
                .onFailed { code, message ->
                    if (isShowLoadingView) {
                        showError(code, message)
                    } else {
                        showMessage(message)
                    }
                }
                .onFinish {
                    // onFinish dismisses the lighter indicator however the request ended.
                    dismissLoading()
                }
                .execute()?.let { addDisposable(it) }
    }

    private fun updateTitle() {
        // Year and month are concatenated as plain numbers with no padding, so month 3 gives a
        // title ending in 年3月奖惩.
        LiveDataUtils.setValue(titleLiveData, year.get().toString() + "年" + month.get() + "月奖惩")
    }

    fun initUid(uid: Int) {
        this.uid = uid
    }

    fun updateMonthTexts() {
        this.monthTitle.set(getString(R.string.staff_month_of_reward, month.get()))
        // Both strings take the month and dayCount, so a past 31-day month shows 31 while the
        // current month shows today's day of the month.
        this.accumulateText.set(getString(R.string.staff_accumulate_to_date,
                month.get(), dayCount.get()))
        this.periodText.set(getString(R.string.staff_statistical_period,
                month.get(), dayCount.get()))
    }

    fun bindSummary(data: SummaryEntity) {
        amountText.set(SpannedString(SpannableStringBuilder().also {
            // Only a positive total gets an explicit "+"; zero and negative totals are shown
            // exactly as PriceFormatter returns them.
            if (data.getTotalMoney() > 0) {
                it.append("+")
            }
            it.append(PriceFormatter.format(data.getTotalMoney()))
        }).toString())
        // A negative total uses the green color, and a zero or positive total uses the red one.
        amountColor.set(ResourcesUtil.getColor(if (data.getTotalMoney() < 0)
            R.color.common_green_62 else R.color.common_red_EE))
        rewardText.set(PriceFormatter.format(data.getReward()))
        punishText.set(PriceFormatter.format(data.getPunish()))

        LiveDataUtils.setValue(listData, data.getList())
    }
}
