/*
 * Renders each first-level service category in the shared category row layout. The name is set in
 * a medium typeface, and selection is shown by text color and background rather than by the check
 * icon. The adapter only draws the isSelected flag already stored on each item; the choice of
 * which item is selected is made elsewhere.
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
import com.dorromex.youchelai.market.entity.ServiceC1

class ServiceC1Adapter : BaseDataBindingAdapter<ServiceC1, MarketRecycleItemCategoryBinding>(R.layout.market_recycle_item_category) {
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemCategoryBinding>, item: ServiceC1) {
        super.convert(helper, item)

        with(helper.binding) {
            // The check icon is hidden on every bind, so no row at this level ever shows it,
            // whatever state the reused row had before.
            ivSelected.isVisible = false
            TypefaceHelper.setCustomTypeface(tvName, CustomTypefaceEnum.MEDIUM)
            tvName.text = item.c1Name
            // Both color and background are set in each branch, so a reused row that was selected
            // before goes back to black on transparent.
            tvName.setTextColorRes(if (item.isSelected) R.color.common_green_12 else R.color.common_black_1F)
            tvName.setBackgroundResource(if (item.isSelected) R.color.common_gray_F2 else R.color.common_transparent)
        }
    }
}
