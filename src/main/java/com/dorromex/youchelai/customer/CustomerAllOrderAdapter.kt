/*
 * Binds each order entity to one list row, setting title, status, content and time texts, with the
 * title and status colours taken from resource ids carried by the entity.
 */
package com.dorromex.youchelai.customer

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.entity.CustomerAllOrderEntity
import com.dorromex.youchelai.customerapi.R
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemOrderBinding

class CustomerAllOrderAdapter :
    BaseDataBindingAdapter<CustomerAllOrderEntity, CustomerRecycleItemOrderBinding>(R.layout.customer_recycle_item_order) {
    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemOrderBinding>,
        item: CustomerAllOrderEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            tvOrderTitle.text = item.title
            tvOrderTitle.setTextColorRes(item.titleColor)
            tvStatus.text = item.statusName
            // Visibility is set in both branches because rows are reused; an empty status is GONE,
            // so it leaves no gap in the row.
            tvStatus.visibility = if (item.statusName.isEmpty()) View.GONE else View.VISIBLE
            tvStatus.setTextColorRes(item.statusColor)
            tvContent.text = item.content
            tvTime.text = item.time
            // Same rule for the time: an empty string hides the view.
            tvTime.visibility = if (item.time.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
