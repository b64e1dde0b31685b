/*
 * Binds each vehicle group to a row showing its name, with delete and edit buttons.
 */
package com.dorromex.youchelai.vehicle.group

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemEditVehicleGroupBinding

/**
 * 编辑车辆分组
 */
class EditVehicleGroupAdapter :
    BaseDataBindingAdapter<VehicleGroupEntity, VehicleRecycleItemEditVehicleGroupBinding>(
        R.layout.vehicle_recycle_item_edit_vehicle_group
    ) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemEditVehicleGroupBinding>,
        item: VehicleGroupEntity
    ) {
        super.convert(helper, item)
        // Registers both buttons so their clicks reach the activity's setOnItemChildClick handler,
        // which tells them apart by view id.
        helper.addOnClickListener(
            R.id.ibDeleteGroup,
            R.id.ibEditGroup
        )

        helper.binding.tvName.text = item.name
    }
}
