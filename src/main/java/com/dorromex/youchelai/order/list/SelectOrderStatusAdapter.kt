/*
 * Binds order-status choices to a list in which each row toggles its own selection.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.entity.OrderStatusWrapper
import com.dorromex.youchelai.order.databinding.OrderRecycleItemOrderStatusBinding

class SelectOrderStatusAdapter : BaseDataBindingAdapter<OrderStatusWrapper, OrderRecycleItemOrderStatusBinding>(
    R.layout.order_recycle_item_order_status
) {
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemOrderStatusBinding>,
        item: OrderStatusWrapper
    ) {
        super.convert(helper, item)

        with(helper.binding) {
            tvStatus.apply {
                text = item.statusName
                isSelected = item.isSelected
                // The click flips the flag on the item itself and updates the view directly
                // without notifying the adapter. The chosen set is therefore read back from the
                // items, and a rebind shows the same state.
                setOnClickListener {
                    item.isSelected = !item.isSelected
                    isSelected = item.isSelected
                }
            }
        }
    }
}
