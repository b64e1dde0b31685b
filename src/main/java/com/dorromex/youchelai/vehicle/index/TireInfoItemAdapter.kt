/*
 * Fills one nested row with a single tire's type, specification, production date and brand;
 * TireInfoAdapter creates this adapter and feeds it the entries of each outer item.
 */
package com.dorromex.youchelai.vehicle.index

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.tool.TireTypeHelper
import com.dorromex.youchelai.vehicle.databinding.ItemTireInfoBinding
import com.dorromex.youchelai.vehicle.entity.TireData
import com.dorromex.youchelai.vehicle.extension.getBinding

class TireInfoItemAdapter :
    BaseDataBindingAdapter<TireData.TireInfo, ItemTireInfoBinding>(R.layout.vehicle_recycle_item_tire_info) {
    override fun convert(
        helper: DataBindingViewHolder<ItemTireInfoBinding>,
        item: TireData.TireInfo
    ) {
        super.convert(helper, item)

        helper.getBinding().apply {
            // The raw type value goes through TireTypeHelper's name lookup before display, while
            // the other three fields are shown exactly as given.
            tvType.text = TireTypeHelper.getName(item.type)
            tvSpecification.text = item.specification
            tvProductionDate.text = item.productionDate
            tvBrand.text = item.brand
        }
    }
}
