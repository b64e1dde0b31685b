/*
 * Renders each third-level service category in the shared row layout, with a regular typeface and
 * its c3Name. Unlike the upper levels, selection is passed to the icon's selected state and the
 * text color, and the row background is left as the layout defines it.
 */
package com.dorromex.youchelai.market.list

import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.market.databinding.MarketRecycleItemCategoryBinding
import com.dorromex.youchelai.market.entity.ServiceC3

class ServiceC3Adapter : BaseDataBindingAdapter<ServiceC3, MarketRecycleItemCategoryBinding>(R.layout.market_recycle_item_category) {
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemCategoryBinding>, item: ServiceC3) {
        super.convert(helper, item)

        with(helper.binding) {
            // Visibility isn't set here. Only the icon's selected state follows the item, so any
            // state-based drawable on it switches with the selection.
            ivSelected.isSelected = item.isSelected
            TypefaceHelper.setCustomTypeface(tvName, CustomTypefaceEnum.REGULAR)
            tvName.text = item.c3Name
            // Text color is set in both branches, so a reused row can't keep green after it is
            // deselected.
            tvName.setTextColorRes(if (item.isSelected) R.color.common_green_12 else R.color.common_black_1F)
        }
    }
}
