/*
 * Binds a list of plate-number strings to rows. Each row shows its string in the plate-number text
 * view, set after the base adapter's own binding has run.
 */
package com.dorromex.youchelai.customer.create

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChoosePlateNoBinding

class ChoosePlateNoAdapter :
    BaseDataBindingAdapter<String, CustomerRecycleItemChoosePlateNoBinding>(R.layout.customer_recycle_item_choose_plate_no) {
    override fun convert(helper: DataBindingViewHolder<CustomerRecycleItemChoosePlateNoBinding>, item: String) {
        super.convert(helper, item)
        val binding = helper.binding
        binding.tvPlateNo.text = item
    }
}
