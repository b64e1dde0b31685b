/*
 * Binds each third-party consumption record to one list row: creation time, source, count, amount,
 * a start and end date, and a remark. Rows for the count, dates and remark are hidden when their
 * value is zero or empty. It also registers the delete button as a child-click view, so taps on it
 * reach the hosting screen's child-click handler.
 */
package com.dorromex.youchelai.vehicle.list

import android.annotation.SuppressLint
import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemThirdPartyConsumptionRecordBinding as ItemThirdPartyConsumptionRecordBinding
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.vehicle.entity.ThirdPartyConsumptionRecord
import com.dorromex.lib.util.PriceFormatter

class ThirdPartyConsumptionRecordAdapter :
    BaseDataBindingAdapter<ThirdPartyConsumptionRecord, ItemThirdPartyConsumptionRecordBinding>(
        R.layout.vehicle_recycle_item_third_party_consumption_record
    ) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemThirdPartyConsumptionRecordBinding>,
        item: ThirdPartyConsumptionRecord
    ) {
        // Registering ibDelete on every bind is what lets the activity's setOnItemChildClick
        // handler receive taps on this button.
        helper.addChildClickViewIds(R.id.ibDelete)
        with(helper.binding) {
            tvCreatedTime.text = DateFormatter.formatDate(item.createdTime, "yyyy年MM月dd日 HH:mm:ss")
            tvSource.text = item.source
            // Visibility is set on the container while text is still written to the child. Both
            // are assigned on every bind because recycled rows keep the previous item's
            // visibility. For example, a zero count hides llCount, and the next non-zero item
            // shows it again.
            llCount.visibility = if (item.num.isZero()) View.GONE else View.VISIBLE
            tvNum.text = item.num.toString()
            tvAmount.text = PriceFormatter.format(item.amount)
            llStartDate.visibility = if (item.firstConsumptionTime.isZero()) View.GONE else View.VISIBLE
            // Start and end dates use a day-only pattern, while the creation time above also shows
            // hours, minutes and seconds.
            tvStartDate.text = DateFormatter.formatDate(item.firstConsumptionTime, "yyyy年MM月dd日")
            llEndDate.visibility = if (item.lastConsumptionTime.isZero()) View.GONE else View.VISIBLE
            tvEndDate.text = DateFormatter.formatDate(item.lastConsumptionTime, "yyyy年MM月dd日")
            // An empty remark hides the whole remark row instead of showing a blank label.
            llRemark.visibility = if (item.remark.isEmpty()) View.GONE else View.VISIBLE
            tvRemark.text = item.remark
        }
    }
}
