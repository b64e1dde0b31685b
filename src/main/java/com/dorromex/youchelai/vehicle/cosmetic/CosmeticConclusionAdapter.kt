/*
 * Shows one detection conclusion string per row by writing it straight into the row's conclusion
 * text view.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticConclusionBinding
import com.dorromex.youchelai.vehicle.extension.getBinding

class CosmeticConclusionAdapter :
    BaseDataBindingAdapter<String, VehicleCosmeticConclusionBinding>(R.layout.vehicle_recycle_item_cosmetic_conclusion) {

    override fun convert(
        helper: DataBindingViewHolder<VehicleCosmeticConclusionBinding>, item: String
    ) {
        super.convert(helper, item)
        helper.getBinding().tvConclusion.text = item
    }

}
