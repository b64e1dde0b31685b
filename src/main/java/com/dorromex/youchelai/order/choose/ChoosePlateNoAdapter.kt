/*
 * Binds a list of plate-number strings into rows of the plate-number choice list, writing each
 * string unchanged into the row's text view after the base adapter's own binding.
 */
package com.dorromex.youchelai.order.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderRecycleItemChoosePlateNoBinding

class ChoosePlateNoAdapter : BaseDataBindingAdapter<String, OrderRecycleItemChoosePlateNoBinding>(
    R.layout.order_recycle_item_choose_plate_no
) {
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemChoosePlateNoBinding>,
        item: String
    ) {
        super.convert(helper, item)
        helper.binding.tvPlateNo.text = item
    }
}
