/*
 * Binds one shop service to a grid cell. The service type is passed to ServiceTypeHelper to get
 * both the name and the icon. A debounced click on the cell hands the service to the listener.
 * ServiceAdapter creates one of these for each row and wires its own listener into it.
 */
package com.dorromex.youchelai.vehicle.index

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setDebounceClick
import com.dorromex.lib.extension.setDrawable
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import servicestyle.ServiceTypeHelper
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemIndexServiceItemBinding
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity

class ServiceItemAdapter :
    BaseDataBindingAdapter<VehicleIndexEntity.ShopService, VehicleRecycleItemIndexServiceItemBinding>(
        R.layout.vehicle_recycle_item_index_service_item
    ) {
    /**
     * This is read only when a cell is clicked, and since it is lateinit, that read throws if
     * setOnServiceItemClickListener has not run yet.
     */
    private lateinit var onServiceItemClickListener: (VehicleIndexEntity.ShopService) -> Unit

    override fun convert(
        helper: DataBindingViewHolder<VehicleRecycleItemIndexServiceItemBinding>,
        item: VehicleIndexEntity.ShopService
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvName.text = ServiceTypeHelper.getServiceName(item.type)
            // When the helper has no icon for this type, ivIcon is cleared.
            val icon = ServiceTypeHelper.getServiceIcon(item.type)
            if (icon != null) ivIcon.setDrawable(icon) else ivIcon.setImageDrawable(null)
            // The click handler is set again on every bind, so a recycled cell reports the item it
            // now shows, not the one it was first bound to.
            helper.itemView.setDebounceClick {
                onServiceItemClickListener.invoke(item)
            }
        }
    }

    fun setOnServiceItemClickListener(listener: (VehicleIndexEntity.ShopService) -> Unit) {
        onServiceItemClickListener = listener
    }
}
