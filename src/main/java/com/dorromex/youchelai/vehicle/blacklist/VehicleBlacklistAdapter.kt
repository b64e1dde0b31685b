/*
 * Binds each BlacklistEntity to a blacklist row and shows the plate that PlateNoUtils formats from
 * sf and hphm. It registers ibDelete as a child click view, so delete taps reach the activity's
 * item-child click handler together with the row's entity.
 */
package com.dorromex.youchelai.vehicle.blacklist

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity

import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemVehicleBlacklistBinding
import com.dorromex.youchelai.common.tool.PlateNoUtils
class VehicleBlacklistAdapter : BaseDataBindingAdapter<BlacklistEntity, VehicleRecycleItemVehicleBlacklistBinding>(R.layout.vehicle_recycle_item_vehicle_blacklist) {
    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemVehicleBlacklistBinding>, item: BlacklistEntity) {
        super.convert(helper, item)

        helper.addChildClickViewIds(R.id.ibDelete)
        helper.binding.tvPlateNo.text = PlateNoUtils.formatPlateNo(item.sf, item.hphm)
    }
}
