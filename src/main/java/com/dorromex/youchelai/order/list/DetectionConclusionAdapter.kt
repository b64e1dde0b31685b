/*
 * Binds each DetectionConclusionItem to a dash-option row and lets a tap toggle that row's
 * selection.
 */
package com.dorromex.youchelai.order.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.order.R
import orderbinding.OrderRecycleItemDashOptionBinding
import orderentity.DetectionConclusionEntity.DetectionConclusionItem

class DetectionConclusionAdapter :
    BaseDataBindingAdapter<DetectionConclusionItem, OrderRecycleItemDashOptionBinding>(R.layout.order_recycle_item_dash_option) {
    override fun convert(
        helper: DataBindingViewHolder<OrderRecycleItemDashOptionBinding>,
        item: DetectionConclusionItem
    ) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.selected = item.isSelected
        binding.tvName.text = item.name
        // The click flips isSelected on the item itself and redraws only this row, so other items
        // keep their state and several can be selected at once; layoutPosition is read at click
        // time, not at bind time.
        helper.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(helper.layoutPosition)
        }
    }
}
