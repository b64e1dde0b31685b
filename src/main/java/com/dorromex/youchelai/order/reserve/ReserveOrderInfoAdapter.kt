/*
 * Binds key–value string pairs into a reservation info row: the first value goes to the key text
 * and the second to the value text.
 */
package com.dorromex.youchelai.order.reserve

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderRecycleItemReserveOrderInfoBinding

class ReserveOrderInfoAdapter :
    BaseDataBindingAdapter<Pair<String, String>, OrderRecycleItemReserveOrderInfoBinding>(R.layout.order_recycle_item_reserve_order_info) {
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemReserveOrderInfoBinding>,
        item: Pair<String, String>
    ) {
        super.convert(helper, item)

        // The text is set as given, with no formatting or null handling.
        helper.binding.apply {
            tvKey.text = item.first
            tvValue.text = item.second
        }
    }
}
