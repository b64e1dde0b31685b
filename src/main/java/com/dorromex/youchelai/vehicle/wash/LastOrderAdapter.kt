/*
 * Binds one previous order per row: its icon, name, technician and formatted price, with the
 * technician and price texts built from string resources with placeholders.
 */
package com.dorromex.youchelai.vehicle.wash

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.vehicle.extension.loadImage
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.ItemEncoreBinding
import com.dorromex.youchelai.vehicle.entity.LastOrder
import com.dorromex.youchelai.vehicle.extension.getBinding

class LastOrderAdapter : BaseDataBindingAdapter<LastOrder, ItemEncoreBinding>(R.layout.vehicle_recycle_item_encore) {
    override fun convert(helper: DataBindingViewHolder<ItemEncoreBinding>, item: LastOrder) {
        super.convert(helper, item)

        helper.getBinding().apply {
            itemIvEncore.loadImage(item.icon, Dimens.orderIconDimen())
            tvName.text = item.c3Name
            // An empty technician name is replaced by "--", so the label shows a placeholder
            // instead of nothing after its prefix.
            tvTechnician.text = if (item.technician.isEmpty()) {
                getString(R.string.vehicle_construction_technician, "--")
            } else {
                getString(R.string.vehicle_construction_technician, item.technician)
            }
            // PriceFormatter turns the raw price into display text before it fills the price
            // resource's placeholder.
            tvPrice.text = getString(R.string.vehicle_last_order_price, PriceFormatter.format(item.price))
        }
    }
}
