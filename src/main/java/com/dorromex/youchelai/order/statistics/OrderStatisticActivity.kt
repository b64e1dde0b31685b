/*
 * Shows order statistics for an order type read from the route extras, with a today or this-month
 * switch and a custom date range picker. initData hands the type to the view model before loadData
 * requests the statistics, and the error layout's button repeats that request. The view model's
 * funnel event fills the funnel view, and its rangeType decides which radio button is checked.
 */
package com.dorromex.youchelai.order.statistics

import android.os.Bundle
import binding.OrderCodes
import com.dorromex.lib.extension.click
import com.dorromex.lib.route.ActivityRouteProvider
import com.dorromex.lib.util.StatusBarUtil
import com.dorromex.youchelai.common.route.CommonRoute
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.constant.OrderTypeEnum
import databinding.OrderStatisticBinding
import observer.observeData
import observer.observeEvent

class OrderStatisticActivity : BaseDataBindingActivity<OrderStatisticsViewModel, OrderStatisticBinding>() {
    companion object

    override fun getBindingVariable() = OrderCodes.viewModel

    override fun getLayoutId() = R.layout.order_activity_order_statistic

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val extras = ActivityRouteProvider(this)
        // A missing extra reaches the view model as null, while a value of another type throws
        // ClassCastException at this cast.
        mViewModel.initOrderType(extras.getSerializable("order_type") as OrderTypeEnum?)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, R.color.common_black_1F)
    }

    override fun loadData() {
        super.loadData()

        mViewModel.loadStatistics(true)
    }

    override fun initListener() {
        super.initListener()

        mBinding.statusLayout.setOnErrorLayoutButtonClick {
            mViewModel.loadStatistics(true)
        }

        // 1 = today, 2 = this month
        mBinding.rgDateRange.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbToday -> mViewModel.switchRangeType(1)
                R.id.rbThisMonth -> mViewModel.switchRangeType(2)
            }
        }

        mBinding.tvRangeDate.click {
            // The picker opens on the view model's current start and end dates, bounded by minTime
            // and maxTime. The chosen pair goes back through updateDateRange.
            CommonRoute.showDateRangePicker(this, mViewModel.startDate, mViewModel.endDate, mViewModel.minTime.get()!!, mViewModel.maxTime.get()!!) { startDate, endDate ->
                mViewModel.updateDateRange(startDate, endDate)
            }
        }
    }

    override fun initLifecycleObserver() {
        super.initLifecycleObserver()

        observeEvent(mViewModel.funnelData) {
            mBinding.funnelView.setData(it)
        }

        // When check changes the selection, it fires the listener above, so value 2 leads back to
        // switchRangeType(2). clearCheck reports -1, which matches neither listener branch.
        observeData(mViewModel.rangeType) {
            when (it) {
                1 -> mBinding.rgDateRange.check(R.id.rbToday)
                2 -> mBinding.rgDateRange.check(R.id.rbThisMonth)
                else -> mBinding.rgDateRange.clearCheck()
            }
        }
    }
}
