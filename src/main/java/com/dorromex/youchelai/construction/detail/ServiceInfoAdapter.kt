/*
 * Binds each string item to the layout's info variable after the base adapter's convert runs, with
 * no formatting or click handling of its own.
 */
package com.dorromex.youchelai.construction.detail

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemServiceInfoNameBinding

class ServiceInfoAdapter :
    BaseDataBindingAdapter<String, ConstructionRecycleItemServiceInfoNameBinding>(R.layout.construction_recycle_item_service_info_name) {
    override fun convert(
        helper: DataBindingViewHolder<ConstructionRecycleItemServiceInfoNameBinding>,
        item: String
    ) {
        super.convert(helper, item)
        helper.binding.info = item
    }
}
