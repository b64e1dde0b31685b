/*
 * Binds one cell of the four-column service grid built by TireServiceAdapter, showing a category's
 * icon and its c3Name; clicks are wired up by that parent, not here.
 */
package com.dorromex.youchelai.vehicle.index

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.vehicle.extension.loadImage
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemTireServiceBinding
import com.dorromex.youchelai.vehicle.entity.TireData
import com.dorromex.youchelai.vehicle.extension.getBinding

class TireServiceItemAdapter :
    BaseDataBindingAdapter<TireData.ServiceCategory, ItemTireServiceBinding>(R.layout.vehicle_recycle_item_tire_service) {
    override fun convert(
        helper: DataBindingViewHolder<ItemTireServiceBinding>,
        item: TireData.ServiceCategory
    ) {
        super.convert(helper, item)

        helper.getBinding().apply {
            // Every icon is loaded at the one size from Dimens.serviceIconDimen(), which keeps
            // grid cells uniform.
            ivIcon.loadImage(item.icon, Dimens.serviceIconDimen())
            tvName.text = item.c3Name
        }
    }
}
