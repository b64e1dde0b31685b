/*
 * Binds each business filter entry into a grid cell showing its name, an optional count, an icon
 * and a rounded background. The selection state picks the text colour, the icon variant and the
 * background colour. Business number -1 stands for the "all" entry.
 */
package com.dorromex.youchelai.home.business

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.constant.BusinessNumber
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemBusinessFilterBinding
import android.widget.TextView
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.home.entity.BusinessFilterItem

class BusinessFilterAdapter(
    private val showCount: Boolean
) : BaseDataBindingAdapter<BusinessFilterItem, HomeRecycleItemBusinessFilterBinding>(R.layout.home_recycle_item_business_filter) {

    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemBusinessFilterBinding>, item: BusinessFilterItem) {
        with(helper) {
            // The -1 entry takes its label from a string resource. Every other number is named
            // through BusinessNumber.
            if (item.businessNumber == -1) {
                setText(R.id.tvName, R.string.home_camera_filter_all)
            } else {
                setText(R.id.tvName, BusinessNumber.getBusinessName(item.businessNumber))
            }
            // When counts are hidden, the text is still set to an empty string, so a reused holder
            // never keeps an earlier count.
            setText(R.id.tvCount, if (showCount) item.businessCount.toString() else "")
            // Both branches set colour, icon and background, because a recycled holder may carry
            // the other state's styling.
            if (item.isSelected) {
                getView<TextView>(R.id.tvName).setTextColorRes(R.color.common_green_12)
                getView<TextView>(R.id.tvCount).setTextColorRes(R.color.common_green_12)
                setImageResource(R.id.ivIcon, getSelectedIcon(item.businessNumber))
                itemView.background = DrawableHelper.createRoundDrawable(R.color.common_green_1C, R.dimen.dp_8)
            } else {
                getView<TextView>(R.id.tvName).setTextColorRes(R.color.common_white)
                getView<TextView>(R.id.tvCount).setTextColorRes(R.color.common_white)
                setImageResource(R.id.ivIcon, getUnselectedIcon(item.businessNumber))
                itemView.background = DrawableHelper.createRoundDrawable(R.color.common_black_2A, R.dimen.dp_8)
            }
        }
    }

    /**
     * Maps a business number to its selected icon. Any number not listed, including 670, falls
     * through to the birthday icon.
     */
    private fun getSelectedIcon(businessNumber: Int): Int {
        return when (businessNumber) {
            -1 -> R.drawable.ic_business_follow_all_true
            310 -> R.drawable.ic_business_follow_annual_inspection_true
            320 -> R.drawable.home_business_filter_vehicle_insurance_true
            600 -> R.drawable.home_business_filter_maintenance_true
            610 -> R.drawable.ic_business_follow_violation_query_true
            660 -> R.drawable.ic_business_follow_extended_warranty_true
            else -> R.drawable.ic_business_follow_birthday_true
        }
    }

    /**
     * Mirrors getSelectedIcon for the unselected state. The two mappings must list the same
     * numbers, or an item's icon type would change when it is toggled.
     */
    private fun getUnselectedIcon(businessNumber: Int): Int {
        return when (businessNumber) {
            -1 -> R.drawable.ic_business_follow_all_false
            310 -> R.drawable.ic_business_follow_annual_inspection_false
            320 -> R.drawable.ic_business_follow_vehicle_insurance_false
            600 -> R.drawable.home_business_filter_maintenance_false
            610 -> R.drawable.ic_business_follow_violation_query_false
            660 -> R.drawable.ic_business_follow_extended_warranty_false
            else -> R.drawable.ic_business_follow_birthday_false
        }
    }
}
