/*
 * Binds each service category to a row that shows the category name and holds a nested four-column
 * grid of service items. Each row is set up after the base adapter's own convert step has run.
 */
package com.dorromex.youchelai.vehicle.cosmetic

import androidx.recyclerview.widget.GridLayoutManager

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.vehicle.R
import com.dorromex.youchelai.vehicle.wash.WashServiceItemAdapter

import com.dorromex.youchelai.vehicle.databinding.ItemCosmeticBinding

import com.dorromex.youchelai.vehicle.entity.ServiceCategoryEntity

class CosmeticServiceAdapter : BaseDataBindingAdapter<ServiceCategoryEntity, ItemCosmeticBinding>(
    R.layout.vehicle_recycle_item_cosmetic
) {
    override fun convert(helper: DataBindingViewHolder<ItemCosmeticBinding>, item: ServiceCategoryEntity) {
        super.convert(helper, item)
        val binding = helper.binding
        with(binding) {
            tvName.text = item.name
            // Every bind creates a new grid layout manager and nested adapter rather than reusing
            // the ones left on a recycled row.
            mRvService.layoutManager = GridLayoutManager(mContext, 4)
            mRvService.adapter = WashServiceItemAdapter()
        }
    }
}
