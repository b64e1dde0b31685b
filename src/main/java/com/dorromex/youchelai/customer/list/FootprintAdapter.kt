/*
 * Binds each footprint entry to a list row, with row positions offset by the adapter's header
 * count so header rows are skipped. The first data row gets an extra top margin, and the last data
 * row hides its dashed separator. The creation time is turned into milliseconds once and shown as
 * month and day. The year is shown only when it differs from the current year, and the order
 * number only when it is non-empty.
 */
package com.dorromex.youchelai.customer.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.CustomerDetailEntity
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemFootprintBinding
import com.dorromex.youchelai.common.constant.Dimens
import org.joda.time.DateTime
import com.dorromex.lib.util.DateFormatter

class FootprintAdapter :
    BaseDataBindingAdapter<CustomerDetailEntity.FootprintEntity, CustomerRecycleItemFootprintBinding>(
        R.layout.customer_recycle_item_footprint
    ) {
    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemFootprintBinding>,
        item: CustomerDetailEntity.FootprintEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // Only the row whose layout position equals the header count gets the extra margin:
            // with one header that is position 1. Every other row is set back to 0 because bound
            // views are recycled.
            root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =
                    if (helper.layoutPosition == headerLayoutCount) Dimens.DialogConfigHolder.firstRowMarginTop() else 0
            }
            // The value in milliseconds drives both the month-day text and the two year checks
            // below, so createdTime is parsed only once per bind.
            val date = DateFormatter.toMillis(item.createdTime)
            tvDate.text = DateFormatter.format(date, "MM-dd")
            tvYear.text = DateTime(date).year.toString()
            // An entry from the current year shows only its month and day; an entry from an
            // earlier or later year also shows the year.
            tvYear.isVisible = DateTime(date).year != DateTime.now().year

            tvShopName.text = item.shopName

            tvOrderNum.text = item.orderNumStr
            // The text is set even when the view is hidden, so a recycled row never keeps the
            // previous entry's number.
            tvOrderNum.isVisible = item.orderNumStr.isNotEmpty()

            // The last data row sits at lastIndex plus the header count: 5 entries and 1 header
            // put it at position 5, which hides the line.
            viewDashLine.isVisible = helper.layoutPosition != (data.lastIndex + headerLayoutCount)
        }
    }
}
