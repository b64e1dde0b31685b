package com.dorromex.youchelai.vehicle.wash

import android.view.View
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleRecycleItemWashServiceBinding

/**
 * The wash (or cosmetic) services of a vehicle's index page: icon, name and price range; the
 * member mark beside the price when the vehicle is a member ([member] 1). A tap goes to the page's
 * item listener.
 */
class WashServiceAdapter(private val member: Int) :
    BaseDataBindingAdapter<ServiceItemEntity, VehicleRecycleItemWashServiceBinding>(R.layout.vehicle_recycle_item_wash_service) {

    override fun convert(helper: DataBindingViewHolder<VehicleRecycleItemWashServiceBinding>, item: ServiceItemEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            ivIcon.loadImage(item.icon, R.drawable.common_service_default)
            tvName.text = item.name
            // A range shows "min-max", one price shows it alone, no price shows nothing.
            tvPrice.text = when {
                !item.priceRange.hasPrice -> ""
                item.priceRange.min == item.priceRange.max -> "¥" + PriceFormatter.format(item.priceRange.min)
                else -> "¥" + PriceFormatter.format(item.priceRange.min) + "-" + PriceFormatter.format(item.priceRange.max)
            }
            ivMember.visibility = if (member == 1 && item.priceRange.hasPrice) View.VISIBLE else View.GONE
        }
    }
}
