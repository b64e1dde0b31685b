/*
 * Shows a fixed menu of inspection services as rows with an icon and a name. The five entries are
 * built once at construction and passed to setNewData. Each entry pairs an InspectionTypeEnum type
 * code with a string label and a drawable resource. convert draws the row from those fields after
 * the base class has bound the item.
 */
package com.dorromex.youchelai.vehicle.tire

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.constant.InspectionTypeEnum
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemInspectionServiceBinding as ItemInspectionServiceBinding
import com.dorromex.youchelai.vehicle.entity.InspectionServiceEntity

class InspectionServiceAdapter :
    BaseDataBindingAdapter<InspectionServiceEntity, ItemInspectionServiceBinding>(
        R.layout.vehicle_recycle_item_inspection_service
    ) {
    /**
     * Runs at construction, so the adapter already holds its entries before any RecyclerView
     * attaches it; a later setNewData call would replace them.
     */
    init {
        addServices()
    }

    private fun addServices() {
        // The order of these adds is the display order: tire, brake, carbon, maintenance, then
        // beauty.
        mutableListOf<InspectionServiceEntity>().apply {
            add(
                InspectionServiceEntity(
                    InspectionTypeEnum.INSPECTION_TIRE.type,
                    getString(R.string.vehicle_tire_inspect),
                    R.drawable.vehicle_dectection_tire
                )
            )

            add(
                InspectionServiceEntity(
                    InspectionTypeEnum.INSPECTION_BRAKING.type,
                    getString(R.string.vehicle_brake_inspect),
                    R.drawable.vehicle_dectection_brake
                )
            )

            add(
                InspectionServiceEntity(
                    InspectionTypeEnum.INSPECTION_CARBON.type,
                    getString(R.string.vehicle_carbon_inspect),
                    R.drawable.vehicle_dectection_carbon
                )
            )

            add(
                InspectionServiceEntity(
                    InspectionTypeEnum.INSPECTION_MAINTAIN.type,
                    getString(R.string.vehicle_maintain_inspection),
                    R.drawable.vehicle_dectection_maintain
                )
            )
            add(
                InspectionServiceEntity(
                    InspectionTypeEnum.INSPECTION_BEAUTY.type,
                    getString(R.string.vehicle_vehicle_detection_car_beauty),
                    R.drawable.vehicle_dectection_car_beauty
                )
            )
        }.run {
            // Inside run the receiver is the built list, while setNewData resolves to the
            // enclosing adapter, which takes this list as its data.
            setNewData(this)
        }

    }

    override fun convert(
        helper: DataBindingViewHolder<ItemInspectionServiceBinding>,
        item: InspectionServiceEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // item.icon is a drawable resource id, which is handed to the loadImage extension.
            ivIcon.loadImage(item.icon)
            tvName.text = item.serviceName
        }
    }
}
