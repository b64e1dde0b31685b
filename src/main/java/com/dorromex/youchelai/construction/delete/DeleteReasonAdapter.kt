/*
 * Shows deletion reasons as a single-choice list. Tapping a row stores its position and redraws
 * every row, so only that row is bound as selected. getSelectedReason returns the reason at the
 * stored position.
 */
package com.dorromex.youchelai.construction.delete

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.construction.R
import com.dorromex.youchelai.construction.databinding.ConstructionRecycleItemDeleteReasonBinding

class DeleteReasonAdapter :
    BaseDataBindingAdapter<String, ConstructionRecycleItemDeleteReasonBinding>(R.layout.construction_recycle_item_delete_reason) {
    /**
     * Starts at 0, so the first reason is selected until the user taps another row.
     */
    private var selectedPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: DataBindingViewHolder<ConstructionRecycleItemDeleteReasonBinding>, item: String) {
        super.convert(holder, item)
        holder.binding.setReason(item)
        // Each bind compares the row's current position with the stored one, which is why a full
        // redraw is needed after a tap.
        holder.binding.setIsSelected(holder.layoutPosition == selectedPosition)
        holder.itemView.setOnClickListener {
            selectedPosition = holder.layoutPosition
            notifyDataSetChanged()
        }
    }

    fun getSelectedReason(): String {
        // Throws when the list is empty, because index 0 does not exist.
        return data[selectedPosition]
    }
}
