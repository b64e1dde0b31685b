/*
 * Binds each service category into a recycler row, using full-width rows or wrap-content rows
 * depending on the constructor flag. For each item, convert sizes both containers, picks the icon
 * and how it scales, gives an empty name a default label, and styles the name by the selection
 * flag.
 */
package com.dorromex.youchelai.billing.service

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.billing.databinding.RecycleItemRealServiceCategoryBinding as BillingRecycleItemRealServiceCategoryBinding

/**
 * fullWidth defaults to true and fixes every row's width mode for the adapter's lifetime.
 */
class SwitchCategoryAdapter(private val fullWidth: Boolean = true) :
    BaseDataBindingAdapter<BillingServiceCategoryEntity, BillingRecycleItemRealServiceCategoryBinding>(
        R.layout.billing_recycle_item_real_service_category
    ) {
    override fun convert(
        helper: DataBindingViewHolder<BillingRecycleItemRealServiceCategoryBinding>,
        item: BillingServiceCategoryEntity
    ) {
        super.convert(helper, item)
        helper.binding.run {
            llItem.updateLayoutParams {
                width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            llRoot.updateLayoutParams {
                width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // CENTER does not scale, so the add drawable shown for an empty icon keeps its own
            // size, while a loaded icon is fitted into the view.
            ivIcon.setScaleType(if (item.icon.isEmpty()) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_CENTER)
            ivIcon.loadImage(
                item.icon.ifEmpty { R.drawable.common_add_gray_20 },
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            // A category with an empty name is shown with the custom-service label.
            tvName.text = item.name.ifEmpty { getString(R.string.billing_custom_service) }
            tvName.isSelected = item.isSelected
            TypefaceHelper.setCustomTypeface(
                tvName, if (item.isSelected) {
                    CustomTypefaceEnum.MEDIUM
                } else {
                    CustomTypefaceEnum.REGULAR
                }
            )
            // The trailing space appears only in wrap-content mode, and only on the last row. For
            // example, with four categories only the row at layout position 3 shows it.
            spaceRight.isVisible = !fullWidth && helper.layoutPosition == data.lastIndex
        }
    }
}
