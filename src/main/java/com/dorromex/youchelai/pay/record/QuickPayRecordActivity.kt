package com.dorromex.youchelai.pay.record

import android.os.Bundle
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.recyclerview.LibBaseAdapter
import com.dorromex.youchelai.common.constant.DateDisplayType
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import com.dorromex.youchelai.common.paging.BaseDataBindingPagingActivity
import com.dorromex.youchelai.pay.QuickPayRecordAdapter
import com.dorromex.youchelai.pay.R
import ad.PayResources
import dd.ActivityEquityBinding
import ed.QuickPayRecord
import ed.QuickPayRecordPage
import g3.addHorizontalItemDecoration
import com.dorromex.youchelai.common.constant.Dimens
import id.QuickPayHelper
import org.joda.time.DateTime

class QuickPayRecordActivity :
    BaseDataBindingPagingActivity<QuickPayRecordViewModel, ActivityEquityBinding, QuickPayRecordPage, QuickPayRecord>() {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Adds the list's top margin as spacing above items.
        recyclerView.addHorizontalItemDecoration {
            it.top = Dimens.getListTopMargin()
        }
    }

    override fun createAdapter(): LibBaseAdapter<QuickPayRecord, *> {
        return QuickPayRecordAdapter()
    }

    override fun getLayoutId() = R.layout.pay_activity_quick_pay_record

    override fun initListeners() {
        super.initListeners()
        adapter.setOnItemClickBound { item, _ ->
            val navigator = QuickPayHelper.findDetailNavigator(item.orderSn)
            if (navigator != null) {
                navigator.open(this)
            }
        }
        binding.tvDate.onClick{ showDatePicker() }
    }

    override fun getBackgroundColor(): Int = PayResources.backgroundColor

    /**
     * The picker opens on the month being shown and only allows the last ten years up to now.
     */
    fun showDatePicker() {
        // Day 1 exists in every month, so the date stays valid whatever the current day is (day 31
        // would fail for a 30-day month).
        val initDate = DateTime()
            .withDate(viewModel.year.get(), viewModel.month.get(), 1)
        TimePickerDialog.TimePickerBuilder(this)
            .setRange(DateTime.now().minusYears(10), DateTime.now())
            .setDisplayType(DateDisplayType.YEAR_MONTH)
            .setDefaultDate(initDate)
            .setOnDateSelected { _, date ->
                viewModel.setDate(date)
            }
            .show()
    }
}
