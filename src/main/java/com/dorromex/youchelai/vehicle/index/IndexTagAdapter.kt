/*
 * Shows a list of strings as tags in a RecyclerView, one item per string, setting each item's text
 * view after the base adapter's own binding step.
 */
package com.dorromex.youchelai.vehicle.index

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import databinding.VehicleItemIndexTopTagBinding

class IndexTagAdapter : BaseDataBindingAdapter<String, VehicleItemIndexTopTagBinding>(
    R.layout.vehicle_item_recycle_index_top_tag
) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleItemIndexTopTagBinding>,
        item: String
    ) {
        super.convert(helper, item)
        // The string is shown unchanged, with no formatting.
        helper.binding.tv.text = item
    }
}
