/*
 * Binds one row per inspection part: its name, a completed mark shown only when isCompleted() is
 * true, and a divider hidden under the last row.
 */
package com.dorromex.youchelai.vehicle.beauty

import androidx.core.view.isGone
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBeautyBinding

class VehicleBeautyParamAdapter :
    BaseDataBindingAdapter<VehicleBeautyEntity.PartEntity, VehicleRecycleItemVehicleBeautyBinding>(
        R.layout.vehicle_recycle_item_vehicle_beauty
    ) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemVehicleBeautyBinding>,
        item: VehicleBeautyEntity.PartEntity
    ) {
        super.convert(helper, item)

        helper.binding.run {
            // Compared with data.lastIndex, so when there is a single part its row has no divider.
            viewDivider.isGone = helper.layoutPosition == data.lastIndex
            tvName.text = item.part.name
            tvCompleted.isGone = !item.isCompleted()
            // The arrow button forwards to the row's own click, so a tap on either reaches the
            // same item click handling.
            ibnGo.onClick {
                helper.itemView.performClick()
            }
        }
    }
}
