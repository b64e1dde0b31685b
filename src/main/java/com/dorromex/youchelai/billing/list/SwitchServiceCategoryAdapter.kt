/*
 * Binds service categories into switchable list rows, styling the name text and loading an icon,
 * with fallbacks when the name or icon is empty.
 */
package com.dorromex.youchelai.billing.list

import com.dorromex.youchelai.billing.databinding.BillingRecycleItemSwitchServiceCategoryBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

class SwitchServiceCategoryAdapter :
    BaseDataBindingAdapter<BillingServiceCategoryEntity, BillingRecycleItemSwitchServiceCategoryBinding>(R.layout.billing_recycle_item_switch_service_category) {
    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemSwitchServiceCategoryBinding>,
        item: BillingServiceCategoryEntity,
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            // A category with id 0 gets gray text and every other category gets white text.
            tvName.setTextColorRes(if (item.id == 0) R.color.common_gray_90 else R.color.common_white)
            // An empty name shows the custom-service string instead.
            tvName.text = item.name.ifEmpty {
                getString(R.string.billing_custom_service)
            }
            // An empty icon URL is replaced by the gray add drawable resource; the default service
            // drawable shows while loading and if loading fails.
            ivIcon.loadImage(
                item.icon.ifEmpty {
                    R.drawable.common_add_gray_28
                },
                error = R.drawable.common_service_default,
                placeholder = R.drawable.common_service_default
            )
        }
    }
}
