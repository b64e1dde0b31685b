/*
 * Binds each quick-pay record row, showing the formatted amount, the payment time and an optional
 * remark and plate number.
 */
package com.dorromex.youchelai.pay

import androidx.core.view.isVisible
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.entity.QuickPayRecord
import com.dorromex.youchelai.pay.databinding.PayRecycleItemQuickPayRecordBinding

class QuickPayRecordAdapter : BaseDataBindingAdapter<QuickPayRecord, PayRecycleItemQuickPayRecordBinding>(
    com.dorromex.youchelai.payapi.R.layout.pay_recycle_item_quick_pay_record
) {
    override fun convert(
        helper: DataBindingViewHolder<PayRecycleItemQuickPayRecordBinding>,
        item: QuickPayRecord
    ) {
        super.convert(helper, item)
        bindRecord(helper.binding, item)
    }

    private fun bindRecord(binding: PayRecycleItemQuickPayRecordBinding, item: QuickPayRecord) {
        binding.run {
            tvAmount.text = PriceFormatter.format(item.amount)
            // The remark and plate views are hidden when their text is empty, so no blank line is
            // left in the row.
            tvRemark.isVisible = item.remark.isNotEmpty()
            tvRemark.text = item.remark
            // createdTime is converted to milliseconds and shown as month/day hour:minute, without
            // the year.
            tvPayTime.text = DateFormatter.format(
                DateFormatter.toMillis(item.createdTime),
                "MM/dd HH:mm"
            )
            tvPlateNo.isVisible = item.plateNo.isNotEmpty()
            tvPlateNo.text = item.plateNo
        }
    }
}
