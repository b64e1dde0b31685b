/*
 * Shows each station name as a selectable label, and a tap flips the item's isSelected flag and
 * the label's selected state together.
 */
package com.dorromex.youchelai.hardware.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.hardware.R
import com.dorromex.youchelai.hardware.databinding.HardwareRecycleItemStationReplayNameBinding as StationNameItemBinding2
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity as StationItem

class StationNameAdapter :
    BaseDataBindingAdapter<StationItem, StationNameItemBinding2>(R.layout.hardware_recycle_item_station_replay_name) {

    override fun convert(helper: DataBindingViewHolder<StationNameItemBinding2>, item: StationItem) {
        super.convert(helper, item)
        helper.binding.apply {
            tvName.text = item.workstation
            // Selection is read back from the item on every bind, so recycled views show the right
            // state, and the click listener is replaced on each bind as well.
            tvName.isSelected = item.isSelected
            tvName.setOnClickListener {
                item.isSelected = item.isSelected.not()
                tvName.isSelected = item.isSelected
            }
        }
    }

}
