/*
 * Shows each proportion as a key-value row, with its name as the key and its ratio followed by a
 * percent sign as the value, using the same layout as the level list.
 */
package com.dorromex.youchelai.staff.detail

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.ProportionEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemKeyValueBinding as ItemKeyValueBinding

class ProportionAdapter :
    BaseDataBindingAdapter<ProportionEntity, ItemKeyValueBinding>(R.layout.staff_recycle_item_key_value) {
    /**
     * Suppression covers the concatenated value text; a ratio of 30 displays as "30%", with no
     * rounding or locale formatting.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemKeyValueBinding>,
        item: ProportionEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvKey.text = item.name
            tvValue.text = "${item.ratio}%"
        }
    }
}
