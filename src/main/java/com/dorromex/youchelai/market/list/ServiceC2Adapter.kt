/*
 * Renders each second-level service category in the same row layout as the first level, showing
 * its c2Name in a regular typeface. Selection is drawn only through text color and a gray
 * background, using the isSelected flag already stored on the item. The adapter doesn't change
 * that flag itself.
 */
package com.dorromex.youchelai.market.list

import androidx.core.view.isVisible
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.market.databinding.MarketRecycleItemCategoryBinding
import com.dorromex.youchelai.market.entity.ServiceC2

class ServiceC2Adapter : BaseDataBindingAdapter<ServiceC2, MarketRecycleItemCategoryBinding>(R.layout.market_recycle_item_category) {
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemCategoryBinding>, item: ServiceC2) {
        super.convert(helper, item)

        with(helper.binding) {
            // The icon is hidden on every bind, so this level never shows the check even when an
            // item is selected.
            ivSelected.isVisible = false
            TypefaceHelper.setCustomTypeface(tvName, CustomTypefaceEnum.REGULAR)
            tvName.text = item.c2Name
            // Color and background are assigned in both branches, so a reused row loses any
            // earlier selected styling.
            tvName.setTextColorRes(if (item.isSelected) R.color.common_green_12 else R.color.common_black_1F)
            tvName.setBackgroundResource(if (item.isSelected) R.color.common_gray_F2 else R.color.common_transparent)
        }
    }
}
