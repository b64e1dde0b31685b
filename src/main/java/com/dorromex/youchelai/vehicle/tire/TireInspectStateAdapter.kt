/*
 * Binds one row per tire in the inspection summary, showing the tire's position name and a state
 * label.
 */
package com.dorromex.youchelai.vehicle.tire

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemTireInspectBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.TireInspectInfoEntity

import com.dorromex.youchelai.vehicle.tool.TireTypeHelper
class TireInspectStateAdapter :
    BaseDataBindingAdapter<TireInspectInfoEntity, VehicleRecycleItemTireInspectBinding>(R.layout.vehicle_recycle_item_tire_inspect) {

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemTireInspectBinding>,
        item: TireInspectInfoEntity
    ) {
        super.convert(helper, item)
        helper.binding.let {
            it.tvName.text = TireTypeHelper.getName(item.tireType.value)
            // Branches are checked in order, so a complete inspection wins over an empty one.
            // Complete shows a gray "complete" label, empty shows blank gray text, and anything
            // else shows a green "in inspect" label.
            when {
                item.isMustInspectComplete() -> {
                    it.tvState.text = getString(R.string.vehicle_inspect_complete)
                    it.tvState.setTextColorRes(R.color.common_gray_90)
                }
                item.isMustInspectEmpty() -> {
                    it.tvState.text = ""
                    it.tvState.setTextColorRes(R.color.common_gray_90)
                }
                else -> {
                    it.tvState.text = getString(R.string.vehicle_in_inspect)
                    it.tvState.setTextColorRes(R.color.common_green_12)
                }
            }
        }
    }
}
