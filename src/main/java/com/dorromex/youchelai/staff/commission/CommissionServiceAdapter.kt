/*
 * Lists commission records grouped by date. Each outer row shows a month-and-day heading and holds
 * a nested list in which ServiceAdapter renders one order per line with its project, service spec
 * and formatted amount. Taps on a nested order go to the outer adapter's listener, which the host
 * sets with setOnOrderClickListener. The nested click lambda reads that field only when a tap
 * happens, so the listener can be set before or after rows are bound.
 */
package com.dorromex.youchelai.staff.commission

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.CommissionListEntity
import com.dorromex.youchelai.staff.databinding.CommissionServiceBinding
import com.dorromex.youchelai.staff.databinding.CommissionServiceItemBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DateFormatter
import com.dorromex.lib.util.PriceFormatter
import org.joda.time.DateTime

class CommissionServiceAdapter :
    BaseDataBindingAdapter<CommissionListEntity.ListEntity, CommissionServiceBinding>(R.layout.staff_recycle_item_commission_service) {

    /**
     * Stays null until setOnOrderClickListener is called, and while it is null the safe call drops
     * order clicks.
     */
    private var listener: ((orderItem: CommissionListEntity.ListEntity.OrderEntity) -> Unit?)? = null

    override fun convert(
        helper: DataBindingViewHolder<CommissionServiceBinding>,
        item: CommissionListEntity.ListEntity
    ) {
        super.convert(helper, item)

        helper.binding.run {
            // DateFormatter turns item.date into milliseconds, and a Joda DateTime then gives the
            // month and day for the heading.
            val date = DateTime(DateFormatter.toMillis(item.date))
            tvDate.text =
                getString(R.string.staff_month_of_day, date.monthOfYear, date.dayOfMonth)
            // The nested order list is set up only once per view
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                // Only the last nested item gets an extra top offset.
                recyclerView.addItemOffsets(
                    lastItem = {
                        it.top = Dimens.serviceItemTopSpacing
                    })
                // The nested adapter is created once and then stays with the recycled view, so on
                // later binds only its data is replaced.
                val adapter = ServiceAdapter().apply {
                    setOnItemClickBound { orderItem, _ ->
                        listener?.invoke(orderItem)
                    }
                }
                recyclerView.adapter = adapter
            }
            ((recyclerView.adapter) as ServiceAdapter).setNewData(
                item.list
            )
        }

    }

    /**
     * Binds one order line. splitType decides where the split name goes: 2 appends it to the
     * project text and 1 appends it to the service text.
     */
    internal class ServiceAdapter :
        BaseDataBindingAdapter<CommissionListEntity.ListEntity.OrderEntity, CommissionServiceItemBinding>(
            R.layout.staff_recycle_item_commission_service_item
        ) {

        override fun convert(
            helper: DataBindingViewHolder<CommissionServiceItemBinding>,
            item: CommissionListEntity.ListEntity.OrderEntity
        ) {
            super.convert(helper, item)

            helper.binding.run {
                tvProject.text = item.run {
                    buildString {
                        append(name)
                        // For example, name "Wash" with splitType 2 and splitName "A" gives "Wash
                        // | A". An empty name shows nothing at all, not even the split name.
                        if (name.isNotEmpty() && item.splitType == 2 && splitName.isNotEmpty()) {
                            append(" | ")
                            append(splitName)
                        }
                    }
                }
                tvService.text = item.run {
                    buildString {
                        // The bracket is added only when item.item is not empty and at least one
                        // spec field is set. For example, "Oil" with specName "5W" and specNumber
                        // "4L" gives "Oil[5W 4L]", and with only specNumber it gives "Oil[4L]".
                        append(item.item)
                        if (item.item.isNotEmpty()) {
                            if (specName.isNotEmpty() || specNumber.isNotEmpty()) {
                                append("[")
                                if (specName.isNotEmpty()) {
                                    append(specName)
                                }
                                if (specNumber.isNotEmpty()) {
                                    if (specName.isNotEmpty()) {
                                        append(" ")
                                    }
                                    append(specNumber)
                                }
                                append("]")
                            }
                            // The split name follows the bracket. For example, splitType 1 with
                            // splitName "A" gives "Oil[4L] | A".
                            if (item.splitType == 1 && splitName.isNotEmpty()) {
                                append(" | ")
                                append(splitName)
                            }
                        }
                    }
                }
                tvAmount.text = PriceFormatter.format(item.money)
            }
        }
    }

    /**
     * Only one callback is held, and each call replaces the previous one.
     */
    public fun setOnOrderClickListener(callback: ((orderItem: CommissionListEntity.ListEntity.OrderEntity) -> Unit)) {
        this.listener = callback
    }
}
