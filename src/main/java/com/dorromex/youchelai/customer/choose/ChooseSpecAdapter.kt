/*
 * Binds each spec string to a row and marks the row selected when it equals selectedSpec.
 */
package com.dorromex.youchelai.customer.choose

import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemChooseSpecBinding as ItemChooseSpecBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R

class ChooseSpecAdapter : BaseDataBindingAdapter<String, ItemChooseSpecBinding>(R.layout.customer_recycle_item_choose_spec) {
    /**
     * Only read while binding, so after changing it the owner must refresh the rows for the
     * highlight to move.
     */
    var selectedSpec = ""

    override fun convert(helper: DataBindingViewHolder<ItemChooseSpecBinding>, item: String) {
        super.convert(helper, item)

        helper.binding.apply {
            llSpec.isSelected = item == selectedSpec
            tvSpec.setText(item)
        }
    }
}
