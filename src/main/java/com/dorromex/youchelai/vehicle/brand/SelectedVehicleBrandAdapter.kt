/*
 * Binds each VehicleBrandEntity to a selected-brand row, setting only tvBrandName from brandName
 * after the base class's binding.
 */
package com.dorromex.youchelai.vehicle.brand

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemSelectedVehicleBrandBinding

class SelectedVehicleBrandAdapter : BaseDataBindingAdapter<VehicleBrandEntity, VehicleRecycleItemSelectedVehicleBrandBinding>(
    R.layout.vehicle_recycle_item_selected_vehicle_brand){
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemSelectedVehicleBrandBinding>, item: VehicleBrandEntity) {
        super.convert(helper, item)
        helper.setText(R.id.tvBrandName, item.brandName)
    }
}
