/*
 * Binds one service category into a cell of the nested service grid. The category icon is loaded
 * at the shared icon size and the category name goes into the label. The cells are filled by the
 * grid adapter that hosts this one, and each row's list of categories is supplied to it as one
 * batch.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.databinding.VehicleCosmeticPicItemBinding
import com.dorromex.youchelai.vehicle.entity.ServiceCategoryEntity
import com.dorromex.youchelai.vehicle.extension.getBinding
import com.dorromex.youchelai.vehicle.extension.loadImage

class CategoryServiceItemAdapter :
    BaseDataBindingAdapter<ServiceCategoryEntity, VehicleCosmeticPicItemBinding>(R.layout.vehicle_recycle_item_cosmetic_pic) {

    override fun convert(
        helper: DataBindingViewHolder<VehicleCosmeticPicItemBinding>, item: ServiceCategoryEntity
    ) {
        super.convert(helper, item)
        val binding = helper.getBinding()
        binding.ivCosmeticService.loadImage(item.icon, width = Dimens.iconSize)
        binding.tvName.text = item.name
    }
}
