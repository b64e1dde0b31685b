/*
 * Shows four fixed reserve-status filters that the user toggles by tapping. The list is built once
 * at construction. Each row's label comes from its reserveType. The selected flag is kept on the
 * FilterItem itself, so other code can find the active filters by scanning the adapter's data.
 */
package com.dorromex.youchelai.order.reserve

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderRecycleItemReserveFilterBinding
import com.dorromex.youchelai.order.entity.FilterItem

class FilterAdapter :
    BaseDataBindingAdapter<FilterItem, OrderRecycleItemReserveFilterBinding>(R.layout.order_recycle_item_reserve_filter) {

    init {
        loadFilterData()
    }

    private fun loadFilterData() {
        // Reserve types in display order: pending, arrived, canceled, expired
        val list = mutableListOf<FilterItem>()
        list.add(FilterItem(1))
        list.add(FilterItem(2))
        list.add(FilterItem(4))
        list.add(FilterItem(3))
        // setNewData replaces any existing data with these four items.
        setNewData(list)
    }

    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemReserveFilterBinding>,
        item: FilterItem
    ) {
        super.convert(helper, item)
        helper.itemView.setOnClickListener {
            // The flag is flipped and copied to the binding so the row redraws at once. The
            // listener is set again on every bind, so it always acts on the item now shown.
            item.isSelected = !item.isSelected
            helper.binding.isSelected = item.isSelected
        }
        helper.binding.apply {
            // Any reserveType outside 1 to 4 gets an empty label.
            tvName.text = when (item.reserveType) {
                1 -> getString(R.string.order_status_pending_to_shop)
                2 -> getString(R.string.order_status_arrived)
                3 -> getString(R.string.order_status_expired)
                4 -> getString(R.string.order_status_canceled)
                else -> ""
            }
            isSelected = item.isSelected
        }
    }
}
