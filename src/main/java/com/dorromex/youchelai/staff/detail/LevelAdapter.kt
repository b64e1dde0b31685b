/*
 * Shows each level as a key-value row, with its name as the key and its ratio followed by a
 * percent sign as the value, using the shared key-value layout.
 */
package com.dorromex.youchelai.staff.detail

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LevelEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemKeyValueBinding as ItemKeyValueBinding

class LevelAdapter :
    BaseDataBindingAdapter<LevelEntity, ItemKeyValueBinding>(R.layout.staff_recycle_item_key_value) {
    /**
     * Suppression covers the concatenated value text; a ratio of 15 displays as "15%", with no
     * rounding or locale formatting.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: DataBindingViewHolder<ItemKeyValueBinding>,
        item: LevelEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvKey.text = item.name
            tvValue.text = "${item.ratio}%"
        }
    }
}
