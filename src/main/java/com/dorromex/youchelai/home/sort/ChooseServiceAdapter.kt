/*
 * Binds service-choice rows, where level decides the style. A row with level 1 gets the medium
 * typeface and centered text. Any other level, such as 2, gets the regular typeface with text
 * centered vertically only.
 */
package com.dorromex.youchelai.home.sort

import android.view.Gravity
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSelectServiceBinding

/**
 * 选择服务adapter
 *
 */
class ChooseServiceAdapter :
    BaseDataBindingAdapter<ServiceSortEntity, HomeRecycleItemSelectServiceBinding>(
        R.layout.home_recycle_item_select_service
    ) {
    override fun convert(
        helper: DataBindingViewHolder<HomeRecycleItemSelectServiceBinding>,
        item: ServiceSortEntity
    ) {
        super.convert(helper, item)
        helper.binding.apply {
            // Both the typeface and the gravity are set on every bind, so a recycled view never
            // keeps an earlier row's style.
            TypefaceHelper.setCustomTypeface(tvServiceName, if (item.level == 1) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            tvServiceName.gravity = if (item.level == 1) Gravity.CENTER else Gravity.CENTER_VERTICAL
            tvServiceName.text = item.name
            // The view's selected state mirrors item.isSelected on each bind, so a reused row
            // drops any stale selection.
            tvServiceName.isSelected = item.isSelected
        }
    }

}
