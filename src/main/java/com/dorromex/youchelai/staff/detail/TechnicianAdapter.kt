/*
 * Binds each staff entry to the technician row through the binding's item variable, and shows a
 * divider under every row except the last one in the adapter's data.
 */
package com.dorromex.youchelai.staff.detail

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTechnicianBinding as ItemTechnicianBinding

class TechnicianAdapter :
    BaseDataBindingAdapter<StaffInfoEntity, ItemTechnicianBinding>(R.layout.staff_recycle_item_technician) {
    override fun convert(
        helper: DataBindingViewHolder<ItemTechnicianBinding>,
        item: StaffInfoEntity
    ) {
        super.convert(helper, item)
        helper.binding.setItem(item)
        helper.binding.run {
            setItem(item)
            // Compares the row position with the last index of data, so only the final row hides
            // its divider.
            viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
        }
    }
}
