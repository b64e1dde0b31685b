/*
 * Binds each replay event item to a text row that shows its name and selection state, and tapping
 * the row flips the item's isSelected flag in place, so the selection lives on the item objects in
 * the adapter's data list.
 */
package com.dorromex.youchelai.hardware.choose

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemReplayEventBinding

class ChooseReplayEventAdapter() :
    BaseDataBindingAdapter<ChooseReplayEventAdapter.EventItem, HardwareRecycleItemReplayEventBinding>(R.layout.hardware_recycle_item_replay_event) {
    data class EventItem(
        val name: String = "",
        val type: Int = 0,
        var isSelected: Boolean = false,
    )

    override fun convert(helper: DataBindingViewHolder<HardwareRecycleItemReplayEventBinding>, item: EventItem) {
        super.convert(helper, item)
        with(helper.binding) {
            tvEventName.text = item.name
            tvEventName.isSelected = item.isSelected
            tvEventName.setOnClickListener {
                // The item object itself is changed and no adapter refresh is made, so whoever
                // later reads the data list sees the current toggle state.
                item.isSelected = !item.isSelected
                tvEventName.isSelected = item.isSelected
            }
        }
    }
}
