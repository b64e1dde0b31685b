/*
 * Shows order statistics: range radio buttons, a date-range picker, a funnel of counts and a pie
 * chart. initParams copies the order_type argument into the view model, and the first showing
 * calls loadStatistics(true). The observers then push statisticsItems into FunnelView, map
 * rangeTypeCallback onto the radio group and hand pieEntries to updatePieChart. User choices go
 * back through changeRangeType or selectDateRange, and the error layout's button reloads.
 */
package com.dorromex.youchelai.order.statistics

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans


import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.lib.widget.extension.CustomTypefaceSpan
import com.dorromex.youchelai.common.constant.OrderTypeEnum
import com.dorromex.youchelai.common.view.BaseDataBindingFragment
import com.dorromex.youchelai.order.R
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry


import com.dorromex.youchelai.order.databinding.OrderFragmentStatisticsBinding

import com.dorromex.lib.lifecycle.LiveDataObserver

import org.joda.time.DateTime

import com.dorromex.youchelai.common.route.CommonRoute

import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.ResourcesUtil

class OrderStatisticsFragment : BaseDataBindingFragment<OrderStatisticsViewModel, OrderFragmentStatisticsBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
        // Only cabinet orders get the chart styling, though pieEntries updates still reach
        // updatePieChart for any type.
        if (viewModel.orderType.get() == OrderTypeEnum.CABINET) {
            initChart()
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        ArgumentReader(this).run {
            // The key must match the argument name the caller puts in the route.
            viewModel.orderType.set(get("order_type"))
        }
    }

    override fun getLayoutId(): Int = R.layout.order_fragment_statistics

    override fun getBackgroundColor(): Int = ResourcesUtil.getColor(R.color.common_gray_F2)

    override fun initData() {
        super.initData()
        binding.statusLayout.setOnErrorLayoutButtonClick {
            viewModel.loadStatistics(true)
        }

        // Radio ids map to range codes 1 (today) and 2 (this month); the observer at the end reads
        // the same codes back.
        binding.rangeGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rbToday -> viewModel.changeRangeType(1)
                R.id.rbThisMonth -> viewModel.changeRangeType(2)
            }
        }
        // The picker opens with the view model's bounds and current selection, whose millis must
        // be set before a click. The chosen end day becomes its last second: midnight, plus one
        // day, minus one second gives 23:59:59.
        binding.tvRangeDate.onClick {
            CommonRoute.showCalendarPicker(
                this@OrderStatisticsFragment,
                viewModel.minDate,
                viewModel.maxDate,
                viewModel.startMillis.get()!!,
                viewModel.endMillis.get()!!,
            ) { startDate, endDate ->
                viewModel.selectDateRange(
                    DateTime(startDate.time).withMillisOfDay(0),
                    DateTime(endDate.time).withMillisOfDay(0).plusDays(1).minusSeconds(1),
                )
            }
        }
    }

    private fun initChart() {
        binding.pieChart.apply {
            description.isEnabled = false

            setCenterTextTypeface(Typeface.createFromAsset(AppUtil.context.assets, "fonts/DINOT-Regular.ttf"))
            setCenterTextSize(10f)
            setCenterTextColor(ResourcesUtil.getColor(R.color.common_gray_90))

            setHoleColor(Color.WHITE)
            setDrawEntryLabels(false)
            setTransparentCircleColor(Color.WHITE)
            // The transparent circle has the same radius as the hole, so no translucent ring shows
            // around it.
            setHoleRadius(51f)
            setTransparentCircleRadius(51f)
            setRotationEnabled(false)
            setHighlightPerTapEnabled(false)
            legend.isEnabled = false
        }
    }

    private fun updatePieChart(pieEntries: ArrayList<PieEntry>) {
        val pieChart = binding.pieChart
        // Two lines of centre text: the label in the regular face at font_10 size, then the total
        // count in the medium face at font_11 size.
        val centerString = buildSpannedString {
            inSpans(CustomTypefaceSpan(CustomTypefaceEnum.REGULAR)) {
                inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_10), false)) {
                    append("订单总数\n")
                }
            }
            inSpans(CustomTypefaceSpan(CustomTypefaceEnum.MEDIUM)) {
                inSpans(AbsoluteSizeSpan(ResourcesUtil.getDimensionPixelSize2(R.dimen.font_11), false)) {
                    append(viewModel.statistics.get()?.totalNum.toString())
                }
            }
        }
        pieChart.setCenterText(centerString)

        val dataSet = PieDataSet(pieEntries, "Results")
        dataSet.setDrawValues(false)
        dataSet.setSliceSpace(1f)
        dataSet.setDrawIcons(false)

        val colors = arrayListOf<Int>()
        // A single entry gets one gray; otherwise the library cycles the four colours by entry
        // index.
        if (pieEntries.size == 1) {
            colors.add(ResourcesUtil.getColor(R.color.common_gray_F2))
        } else {
            colors.add(ResourcesUtil.getColor(R.color.common_orange_FA))
            colors.add(ResourcesUtil.getColor(R.color.common_yellow_FF_D3))
            colors.add(ResourcesUtil.getColor(R.color.common_gray_90))
            colors.add(ResourcesUtil.getColor(R.color.common_gray_C8))
        }

        dataSet.setColors(colors)
        binding.pieChart.apply {
            setData(PieData(dataSet))
            // Clears any earlier highlight before the chart redraws with the new data.
            highlightValues(null)
            invalidate()
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        viewModel.loadStatistics(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        LiveDataObserver.observe(this, viewModel.statisticsItems) {
            // The list must be non-null; FunnelView keeps its old data if the list is empty.
            binding.funnelView.setData(it!!)
        }
        LiveDataObserver.observe(this, viewModel.rangeTypeCallback) { it: Int ->
            when (it) {
                1 -> binding.rangeGroup.check(R.id.rbToday)
                2 -> binding.rangeGroup.check(R.id.rbThisMonth)
                else -> binding.rangeGroup.clearCheck()
            }
        }
        LiveDataObserver.observe(this, viewModel.pieEntries) {
            updatePieChart(it!!)
        }
    }

}
