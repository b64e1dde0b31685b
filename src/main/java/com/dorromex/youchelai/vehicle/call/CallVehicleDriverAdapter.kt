/*
 * Binds each driver contact to one row of the contact list, showing a display name and the phone
 * number passed through PhoneDialer.formatPhone.
 */
package com.dorromex.youchelai.vehicle.call

import android.widget.TextView
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.VehicleDriverContactEntity
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemCallVehicleDriverBinding

class CallVehicleDriverAdapter :
    BaseDataBindingAdapter<VehicleDriverContactEntity, VehicleRecycleItemCallVehicleDriverBinding>(
        R.layout.vehicle_recycle_item_call_vehicle_driver
    ) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemCallVehicleDriverBinding>,
        item: VehicleDriverContactEntity,
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            (tvContactName as TextView).text = item.nickName.ifEmpty { item.name }
            tvContactPhone.text = PhoneDialer.formatPhone(item.phone)
        }
    }
}
