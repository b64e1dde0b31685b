/*
 * Renders each service type as a single name label. The selected look comes from the label's
 * selected view state, which follows the item's isSelected flag, instead of from colors set in
 * code.
 */
package com.dorromex.youchelai.market.list

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketRecycleItemServiceTypeBinding
import com.dorromex.youchelai.market.entity.ServiceTypeItem

class ServiceTypeAdapter :
    BaseDataBindingAdapter<ServiceTypeItem, MarketRecycleItemServiceTypeBinding>(R.layout.market_recycle_item_service_type) {
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemServiceTypeBinding>, item: ServiceTypeItem)
 {
        super.convert(helper, item)

        with(helper.binding) {
            tvName.text = item.name
            // Any styling for the selected state has to come from state-aware resources on tvName,
            // because no color is set here.
            tvName.isSelected = item.isSelected
        }
    }
}
