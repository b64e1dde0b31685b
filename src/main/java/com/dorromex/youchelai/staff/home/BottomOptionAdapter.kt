/*
 * Binds rows of a bottom option list, taking each row's image from the triple's second value via
 * loadImage and its label from the third.
 */
package com.dorromex.youchelai.staff.home

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemBottomOptionBinding

class BottomOptionAdapter : BaseDataBindingAdapter<Triple<Int, Int, String>, StaffRecycleItemBottomOptionBinding>(R.layout.staff_recycle_item_bottom_option) {
    override fun convert(
        helper: DataBindingViewHolder<StaffRecycleItemBottomOptionBinding>,
        item: Triple<Int, Int, String>
    ) {
        // Runs the base binding before the row's own views are set; the triple's first value is
        // not read here.
        super.convert(helper, item)
        with(helper.binding) {
            ivOption.loadImage(item.second)
            tvOption.text = item.third
        }
    }
}
