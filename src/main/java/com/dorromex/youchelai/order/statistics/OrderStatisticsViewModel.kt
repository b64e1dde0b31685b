/*
 * Loads order statistics for a chosen date range and order type and publishes them as list rows
 * and pie chart slices. startMillis and endMillis hold the shared range. changeRangeType and
 * selectDateRange change that range and record the range kind in rangeType, and loadStatistics
 * sends the range to OrderApi. For CABINET orders, a second request fills statistics, and its
 * setter rebuilds pieEntries. rangeTypeCallback tells the screen which range kind was matched
 * after a calendar pick.
 */
package com.dorromex.youchelai.order.statistics

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.extension.toIntOrZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.R
import com.github.mikephil.charting.data.PieEntry
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.order.api.OrderApi
import org.joda.time.DateTime
import com.dorromex.youchelai.order.entity.OrderCountEntity
import com.dorromex.youchelai.order.entity.OrderStatisticsEntity
import com.dorromex.youchelai.order.entity.StatisticsItem
import com.dorromex.youchelai.common.tool.CalendarUtil
import java.util.Date

class OrderStatisticsViewModel : BaseViewModel() {
    /**
     * The order type is sent with each request and shapes the rows: CABINET adds a save-key row
     * and an extra pie request.
     */
    var orderType = ObservableField<OrderTypeEnum>(OrderTypeEnum.ALL)

    /**
     * These are the range bounds in epoch milliseconds. init fills them, and the loads dereference
     * them with !!, so they must be set before any request.
     */
    val startMillis = ObservableField<Long>(0L)
    val endMillis = ObservableField<Long>(0L)

    val statisticsItems = MutableLiveData<ArrayList<StatisticsItem>>()

    val pieEntries = MutableLiveData<ArrayList<PieEntry>>()

    /**
     * Setting a value also rebuilds pieEntries in the fixed order save, fetch, complete, cancel;
     * counts 3, 1, 5, 1 give four slices in that order. When totalNum is 0, one entry of 1 is
     * posted so the chart still has one slice to draw.
     */
    val statistics = object : ObservableField<OrderStatisticsEntity>() {
        override fun set(value: OrderStatisticsEntity) {
            super.set(value)

            val pieEntries = ArrayList<PieEntry>()
            if (value.totalNum == 0) {
                pieEntries.add(PieEntry(1f))
            } else {
                pieEntries.add(PieEntry(value.saveNum.toFloat()))
                pieEntries.add(PieEntry(value.fetchNum.toFloat()))
                pieEntries.add(PieEntry(value.completeNum.toFloat()))
                pieEntries.add(PieEntry(value.cancelNum.toFloat()))
            }
            LiveDataUtils.setValue(this@OrderStatisticsViewModel.pieEntries, pieEntries)
        }
    }

    val minDate = Date(DateFormatter.parse("2021/01/01", "yyyy/MM/dd"))
    /**
     * Reset to the last second of today each time initToday or setTodayRange runs.
     */
    var maxDate = Date()

    /** 日历日期变化 */
    val rangeTypeCallback = EventChannelFactory.create<Int>()

    /**
     * This is the range kind now applied. changeRangeType compares against it, so picking the
     * active kind again neither resets the range nor reloads.
     */
    private var rangeType = ORDER_RECORD_RANGE_TYPE_TODAY

    fun changeRangeType(rangeType: Int) {
        if (this.rangeType == rangeType) {
            return
        }
        when (rangeType) {
            ORDER_RECORD_RANGE_TYPE_TODAY -> initToday()

            // This kind sets the range from the first day of the current month through the end of
            // today.
            ORDER_RECORD_RANGE_TYPE_CUSTOMIER -> setTodayRange()
        }
        this.rangeType = rangeType
        // The reload uses the lighter loading style, so a failure shows only as a message.
        loadStatistics(false)
    }

    /**
     * Passing both fields as dependencies makes this text notify observers whenever either bound
     * changes; each bound is shown as yyyy/MM/dd.
     */
    val dateRangeText = object : ObservableField<String>(startMillis, endMillis) {
        override fun get(): String {
            return "${startMillis.get()?.let {
                DateFormatter.format(
                    it,
                    "yyyy/MM/dd"
                )
            }} - ${endMillis.get()?.let {
                DateFormatter.format(
                    it,
                    "yyyy/MM/dd"
                )
            }}"
        }
    }

    init {
        initToday()
    }

    private fun buildStatisticsItems(entity: OrderCountEntity): ArrayList<StatisticsItem> {
        val list = ArrayList<StatisticsItem>()
        // There are three rows normally, and four for CABINET with the save-key row second; each
        // row has a fixed color.
        list.add(StatisticsItem(entity.new, getString(R.string.order_new_order), R.color.common_green_10))
        if (orderType.get() == OrderTypeEnum.CABINET) {
            list.add(StatisticsItem(entity.saveKey, getString(R.string.order_save_key), R.color.common_green_12))
        }
        list.add(StatisticsItem(entity.taking, getString(R.string.order_orders), R.color.common_green_14))
        list.add(StatisticsItem(entity.toShop, getString(R.string.order_to_shop), R.color.common_green_51))
        return list
    }

    /**
     * Dates are compared as yyyy/MM/dd strings, so only the calendar day counts: two picks on the
     * same day at different times are equal.
     */
    fun selectDateRange(startDate: DateTime, endDate: DateTime) {
        val startDateStr =
            DateFormatter.format(startDate.millis, "yyyy/MM/dd")
        val endDateStr =
            DateFormatter.format(endDate.millis, "yyyy/MM/dd")

        val currentStartDateStr = DateFormatter.format(startMillis.get()!!, "yyyy/MM/dd")
        val currentEndDateStr = DateFormatter.format(endMillis.get()!!, "yyyy/MM/dd")

        val todayStr = DateFormatter.format(DateTime.now().millis, "yyyy/MM/dd")
        val thisMonthStr = DateFormatter.format(CalendarUtil.startOfMonth(DateTime.now().toDate()).time, "yyyy/MM/dd")

        when {
            // A single-day pick of today maps to the TODAY kind, which is posted and recorded.
            startDateStr == endDateStr && startDateStr == todayStr -> {
                rangeTypeCallback.post(ORDER_RECORD_RANGE_TYPE_TODAY)
                rangeType = ORDER_RECORD_RANGE_TYPE_TODAY
            }
            // A pick from the first of this month to today maps to the CUSTOMIER kind.
            startDateStr == thisMonthStr && endDateStr == todayStr -> {
                rangeTypeCallback.post(ORDER_RECORD_RANGE_TYPE_CUSTOMIER)
                rangeType = ORDER_RECORD_RANGE_TYPE_CUSTOMIER
            }
            // If the days match the current range, nothing changes and no request is sent.
            startDateStr == currentStartDateStr && endDateStr == currentEndDateStr -> {
                return
            }
            else -> {
                // Any other pick stores the new bounds, marks the kind CUSTOME and reloads.
                startMillis.set(startDate.millis)
                endMillis.set(endDate.millis)
                rangeTypeCallback.post(ORDER_RECORD_RANGE_TYPE_CUSTOME)
                rangeType = ORDER_RECORD_RANGE_TYPE_CUSTOME
                loadStatistics(false)
            }
        }
    }

    /**
     * If toggleLoading is true, the start shows the loading layout and errors the error layout. If false, a
     * loading view is shown and errors appear as a message.
     */
    fun loadStatistics(toggleLoading: Boolean) {
        // The pie request runs alongside the row request only for CABINET, and it has no loading
        // or error handling of its own.
        if (orderType.get() == OrderTypeEnum.CABINET) {
            loadPieStatistics()
        }
        // Bounds are sent in whole seconds; 1,700,000,000,999 ms becomes 1,700,000,000 after
        // integer division.
        OrderApi.getOrderStatistics(
            orderType.get()?.type.toIntOrZero(),
            startMillis.get()!! / 1000,
            endMillis.get()!! / 1000
        )
            .onStart {
                if (toggleLoading) {
                    showLoadingLayout()
                } else {
                    showLoading()
                }
            }
            .onFinish { dismissLoading() }
            .onSuccess {
                showContent()
                LiveDataUtils.setValue(statisticsItems, buildStatisticsItems(it))
            }
            .onFailed { code, msg ->
                if (toggleLoading) {
                    showError(code, msg)
                } else {
                    showMessage(msg)
                }
            }
            .execute()
            .let { addDisposable(it) }
    }

    private fun loadPieStatistics() {
        OrderApi.getPieStatistics(
            startMillis.get()!! / 1000,
            endMillis.get()!! / 1000
        )
            .onSuccess {
                statistics.set(it)
            }
            .execute()
            .let { addDisposable(it) }
    }

    private fun setTodayRange() {
        startMillis.set(CalendarUtil.startOfMonth(DateTime.now().withMillisOfDay(0).toDate()).time)
        // Midnight plus one day minus one second is 23:59:59 today, so the range covers the whole
        // current day.
        val currentMillis = DateTime.now().withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
        maxDate = Date(currentMillis)
        endMillis.set(currentMillis)
    }

    private fun initToday() {
        // withMillisOfDay(0) moves to local midnight today, the start of the one-day range.
        val startMillis = DateTime.now().withMillisOfDay(0).millis
        this.startMillis.set(startMillis)
        val currentMillis = DateTime.now().withMillisOfDay(0).plusDays(1).minusSeconds(1).millis
        maxDate = Date(currentMillis)
        endMillis.set(currentMillis)
    }

    companion object {
        private const val ORDER_RECORD_RANGE_TYPE_CUSTOME = 0
        private const val ORDER_RECORD_RANGE_TYPE_TODAY = 1
        private const val ORDER_RECORD_RANGE_TYPE_CUSTOMIER = 2
    }
}
