/*
 * Binds each ShopSearchItem to a search-result row: its icon, with the default service drawable
 * passed for both fallback arguments of loadImage, its c3Name as the title, and its item entries
 * joined by a full-width vertical bar on one line.
 */
package com.dorromex.youchelai.billing.search

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.billing.databinding.RecycleItemSearchServiceBinding as BillingRecycleItemSearchServiceBinding
import com.dorromex.youchelai.billing.entity.ShopSearchItem

class SearchServiceAdapter : BaseDataBindingAdapter<ShopSearchItem, BillingRecycleItemSearchServiceBinding>(R.layout.billing_recycle_item_search_service) {
    override fun convert(helper: DataBindingViewHolder<BillingRecycleItemSearchServiceBinding>, item: ShopSearchItem) {
        super.convert(helper, item)

        helper.binding.run {
            ivIcon.loadImage(item.icon, R.drawable.common_service_default, R.drawable.common_service_default)
            tvName.text = item.c3Name
            // An empty item list yields an empty string, leaving the line blank.
            tvItems.text = item.item.joinToString(" \uff5c ")
        }
    }
}
