/*
 * Shows each reminder string as one bulleted row in a list.
 */
package com.dorromex.youchelai.vehicle.index

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemInspectRemindBinding
import com.dorromex.youchelai.vehicle.extension.getBinding

class RemindAdapter : BaseDataBindingAdapter<String, ItemInspectRemindBinding>(
    R.layout.vehicle_item_recycle_inspect_remind
) {
    override fun convert(helper: DataBindingViewHolder<ItemInspectRemindBinding>, item: String) {
        super.convert(helper, item)

        // The bullet and two spaces are added here, so callers pass bare text; an item that
        // already carries a bullet shows two.
        helper.getBinding().tvRemind.text = "•  $item"
    }
}
