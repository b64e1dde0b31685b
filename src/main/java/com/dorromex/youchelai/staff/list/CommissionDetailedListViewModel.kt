/*
 * Holds the filters and summary values for the commission detail list and turns each loaded page
 * into groups by day. The uid, commission type, card index and selected month together form each
 * request. Changing any filter resets the amount and compare values and starts a refresh. Derived
 * observables such as title, year, month, dayCount, amountTitle and compareText declare their
 * source fields as dependencies, so bound views update when those sources change. handlePageData
 * fills the summary only on refresh pages, then posts the day groups through listData.
 */
package com.dorromex.youchelai.staff.list

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.CommissionTypeEnum
import com.dorromex.youchelai.staff.entity.CommissionDetailedGroupEntity
import com.dorromex.youchelai.staff.entity.CommissionDetailedResult
import com.dorromex.lib.lifecycle.post
import java.util.ArrayList
import kotlin.math.abs
import org.joda.time.DateTime

import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.lib.net.RequestInfo
class CommissionDetailedListViewModel :
    BasePagingViewModel<CommissionDetailedResult, CommissionDetailedGroupEntity>() {
    /**
     * Staff id sent with every request, and it stays 0 until setUid is called.
     */
    private var uid = 0

    val commissionType = ObservableField(CommissionTypeEnum.CONSTRUCTION)

    /**
     * Card choice used with the sell-card type. Index 1 and 2 pick specific titles, and any other
     * value uses the general sell-card title.
     */
    val selectedIndex = ObservableInt(0)

    /**
     * Passing selectedIndex to the constructor makes a change to it notify this field. The text is
     * worked out anew on each get.
     */
    val title: ObservableField<String> = object : ObservableField<String>(selectedIndex) {
        override fun get(): String {
            return when (selectedIndex.get()) {
                1 -> getString(R.string.card_package_card)
                2 -> getString(R.string.card_deposit_card)
                else -> getString(R.string.staff_sell_card_commission)
            }
        }
    }

    /**
     * Setting this notifies year, month and dayCount, because each one is built on it.
     */
    val selectedDate = ObservableField(DateTime.now())

    val year: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return selectedDate.get()?.year.orZero()
        }
    }

    val month: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return selectedDate.get()?.monthOfYear.orZero()
        }
    }

    /**
     * Day count for the chosen month. It is 1 with no date, and today's day number in the current
     * month. Otherwise it is next month's day-of-year minus this one, for example 60 − 32 = 28 for
     * the first of February in a non-leap year. In December the next month wraps into January, so
     * the difference is not positive and 31 is used.
     */
    val dayCount: ObservableInt = object : ObservableInt(selectedDate) {
        override fun get(): Int {
            return if (selectedDate.get() == null) {
                1
            }else if (selectedDate.get()!!.year == DateTime.now().year &&
                selectedDate.get()!!.monthOfYear == DateTime.now().monthOfYear
            ) {
                DateTime.now().dayOfMonth
            } else {
                ((selectedDate.get()!!.plusMonths(1).dayOfYear) - selectedDate.get()!!.dayOfYear).let {
                    if ( it > 0) { it } else { 31 }
                }
            }
        }
    }

    /**
     * Summary total, filled from a refresh response and set back to 0 whenever a filter changes.
     */
    val amount = ObservableInt(0)

    /**
     * Any type outside the three handled ones, or null, gives an empty title.
     */
    val amountTitle: ObservableField<String> = object : ObservableField<String>(commissionType) {
        override fun get(): String {
            return when (commissionType.get()) {
                CommissionTypeEnum.CONSTRUCTION -> getString(R.string.staff_construction_commission_rmb)
                CommissionTypeEnum.BILLING -> getString(R.string.staff_billing_commission_rmb)
                CommissionTypeEnum.SELL_CARD -> getString(R.string.staff_sell_card_commission__rmb)
                else -> ""
            }
        }
    }

    /**
     * Signed change from the response. compareText shows it with the rise template when positive,
     * the fall template with its absolute value when negative, and nothing at zero.
     */
    val compare = ObservableInt(0)

    val compareText: ObservableField<String> = object : ObservableField<String>(compare) {
        override fun get(): String {
            return if (compare.get() > 0) {
                "环比上升${compare.get()}%"
            } else if (compare.get() < 0) {
                "环比下降${abs(compare.get())}%"
            } else {
                ""
            }
        }
    }


    val listData = MutableLiveData<ArrayList<CommissionDetailedGroupEntity>>()

    /**
     * Updated only on refresh pages, so it reflects whether the first page was empty.
     */
    val isEmpty = ObservableBoolean(false)

    /**
     * Only a change of year or month counts, so picking another day in the same month does
     * nothing.
     */
    fun updateDate(date: DateTime) {
        if (year.get() == date.year && month.get() == date.monthOfYear) {
            return
        }
        selectedDate.set(date)
        amount.set(0)
        compare.set(0)
        refreshList(false)
    }

    /**
     * The totals, the clearing event and the empty flag are updated only for the first page. Later
     * pages only append groups.
     */
    override fun handlePageData(isRefresh: Boolean, data: CommissionDetailedResult): Boolean {
        if (isRefresh) {
            amount.set(data.amount)
            compare.set(data.compare)
            refreshEvent.post(Unit)
            isEmpty.set(data.list.isEmpty())
        }
        val newList = arrayListOf<CommissionDetailedGroupEntity>()
        // One group per distinct day, in order of first appearance
        data.list.map { it.day }.distinct().forEach {
            // Grouping is done per call. Days 3, 3, 5 give a group of two for day 3 and a group of
            // one for day 5, and a day whose entries span two pages gets a group in each batch.
            // The month is read from the current selection, not from the data.
            newList.add(CommissionDetailedGroupEntity(month.get(), it, ArrayList(data.list.filter { commissionDetailedEntity ->
                commissionDetailedEntity.day == it
            })))
        }
        listData.post(newList)
        return true
    }

    fun setUid(uid: Int) {
        this.uid = uid
    }

    fun setSelectedIndex(index: Int) {
        if (selectedIndex.get() == index) {
            return
        }
        // Resetting the totals before the reload stops the old values from showing under the new
        // filter while the request runs.
        selectedIndex.set(index)
        amount.set(0)
        compare.set(0)
        refreshList(false)
    }

    fun setCommissionType(enum: CommissionTypeEnum) {
        if (commissionType.get() == enum) {
            return
        }
        commissionType.set(enum)
        amount.set(0)
        compare.set(0)
        refreshList(false)
    }

    /**
     * Every argument is read at call time, so whatever filters are set when the base class asks
     * for a page are used. isRefresh is not passed on.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<CommissionDetailedResult> {
        return CardRepository.getCommissionDetailed(
            uid,
            commissionType.get()?.type.orZero(),
            selectedIndex.get(),
            year.get(),
            month.get()
        )
    }
}
