/*
 * Binds one invoice record to a list row: the created time is converted to milliseconds and
 * formatted as a date, the title goes into a header string, and the amount is price-formatted into
 * an amount string.
 */
package com.dorromex.youchelai.customer.record

import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemInvoiceRecordBinding
import com.dorromex.youchelai.customer.entity.InvoiceRecordEntity

class InvoiceRecordAdapter :
    BaseDataBindingAdapter<InvoiceRecordEntity, CustomerRecycleItemInvoiceRecordBinding>(R.layout.customer_recycle_item_invoice_record) {

    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemInvoiceRecordBinding>,
        item: InvoiceRecordEntity
    ) {
        // The base binding runs first, so the fields set below are filled in after it.
        super.convert(helper, item)

        with(helper.binding) {
            // createdTime goes through toMillis before formatDate, so formatDate receives
            // milliseconds rather than the stored value.
            tvCreatedTime.text = DateFormatter.formatDate(DateFormatter.toMillis(item.createdTime))

            tvHeader.text = getString(R.string.customer_invoice_header, item.title)
            tvAmount.text =
                getString(R.string.customer_invoice_amount, PriceFormatter.format(item.amount))
        }
    }

}
