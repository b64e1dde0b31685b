/*
 * Binds each string in its list into the itemTvOpinion text view of an order_item_opinion row,
 * after the base adapter's own binding has run.
 */
package com.dorromex.youchelai.order.quality

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.order.databinding.OrderItemOpinionBinding

class OpinionAdapter : BaseDataBindingAdapter<String, OrderItemOpinionBinding>(R.layout.order_item_opinion) {
    override fun convert(helper: DataBindingViewHolder<OrderItemOpinionBinding>, item: String) {
        super.convert(helper, item)
        helper.setText(R.id.itemTvOpinion, item)
    }
}
