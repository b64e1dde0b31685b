/*
 * Shows a technician group as a single card. Only the first data row (the position equal to
 * headerLayoutCount) is filled in, and it lists the adapter's whole data list through a nested
 * TechnicianAdapter. Other rows get only the base binding. The group frame is visible when the
 * first technician's selectWay is 2, and deleting the group empties this adapter.
 */
package com.dorromex.youchelai.construction.detail

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.entity.TechnicianEntity
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemTechnicianGroupBinding

class TechnicianGroupAdapter(private val editable: Boolean) :
    BaseDataBindingAdapter<TechnicianEntity, ConstructionRecycleItemTechnicianGroupBinding>(R.layout.construction_recycle_item_technician_group) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        helper: DataBindingViewHolder<ConstructionRecycleItemTechnicianGroupBinding>,
        item: TechnicianEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            // Only the first data row builds the card, so a list of N technicians renders one
            // card, not N.
            if (helper.layoutPosition == headerLayoutCount) {
                editable = this@TechnicianGroupAdapter.editable
                flGroup.isVisible = data.firstOrNull()?.selectWay == 2
                tvTitle.text = item.groupName
                // The nested adapter is created once per view holder; on rebind only its data is
                // replaced.
                if (rv.layoutManager == null) {
                    rv.layoutManager = LinearLayoutManager(mContext)
                    rv.adapter = TechnicianAdapter(this@TechnicianGroupAdapter.editable)
                }
                (rv.adapter as TechnicianAdapter).setNewData(data)
                btnDeleteGroup.onClick{
                    // Clears all technicians in one step.
                    setNewData(null)
                }
            }
        }
    }
}
