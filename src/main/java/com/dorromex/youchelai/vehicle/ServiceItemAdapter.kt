/*
 * Fills each shop service row with a name and an icon, both looked up from the service's type code
 * through ServiceTypeHelper, so the two describe the same code.
 */
package com.dorromex.youchelai.vehicle

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.dorromex.youchelai.vehicleapi.R
import com.dorromex.youchelai.vehicle.tool.ServiceTypeHelper
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemIndexServiceItemBinding

class ServiceItemAdapter: BaseDataBindingAdapter<VehicleIndexEntity.ShopService, VehicleRecycleItemIndexServiceItemBinding>(R.layout.vehicle_recycle_item_index_service_item) {
    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemIndexServiceItemBinding>,
        item: VehicleIndexEntity.ShopService
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // The item supplies only its type code, so the visible label comes entirely from
            // ServiceTypeHelper.getName.
            memoNameTv.text = ServiceTypeHelper.getName(item.type)
            // A code without an icon (null) clears the image a recycled holder may still show.
            ivIcon.loadImage(ServiceTypeHelper.getIcon(item.type))
        }
    }

}
