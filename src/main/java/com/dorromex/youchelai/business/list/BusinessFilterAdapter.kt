/*
 * Renders business-type filter chips, each showing an icon, a title with an optional count, and
 * styling for its selected state. Selection is stored on each BusinessFilterItem as an Int flag
 * that is read through isTrue. A tap replaces that flag with its toggled value and calls
 * notifyItemChanged for the row, so convert runs again and redraws the icon, text state, typeface
 * and background. Because the state lives on the items, the owner reads data to find out what is
 * chosen. getTypeIconState picks the checked or unchecked drawable for each type.
 */
package com.dorromex.youchelai.business.list

import androidx.annotation.DrawableRes
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.business.R
import com.dorromex.youchelai.business.constant.BusinessTypeEnum
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.toggle
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.business.databinding.BusinessRecycleItemBusinessTypeBinding
import com.dorromex.youchelai.business.entity.BusinessFilterItem
import com.dorromex.lib.widget.typeface.TypefaceHelper
/**
 * When showCount is true, each title is followed by the item's count.
 */
class BusinessFilterAdapter(private val showCount: Boolean) :
    BaseDataBindingAdapter<BusinessFilterItem, BusinessRecycleItemBusinessTypeBinding>(
        R.layout.business_recycle_item_business_type
    ) {
    override fun convert(
        helper: DataBindingViewHolder<BusinessRecycleItemBusinessTypeBinding>,
        item: BusinessFilterItem
    ) {
        super.convert(helper, item)
        // The listener is set again on every bind, so it always refers to the item bound last, and
        // it reads layoutPosition when the click happens.
        helper.itemView.setOnClickListener {
            item.selected = item.selected.toggle()
            notifyItemChanged(helper.layoutPosition)
        }
        helper.binding.run {
            ivIcon.loadImage(getTypeIconState(item.type, item.selected))
            // For example, title "A" with count 3 becomes "A 3" when showCount is set, and plain
            // "A" when it is not.
            tvContent.text = StringBuilder().run {
                append(item.title)
                if (showCount) {
                    append(" ${item.count}")
                }
                toString()
            }
            // Text selection, typeface and background selection all follow the same isTrue()
            // check, so they change together.
            tvContent.setSelected(item.selected.isTrue())
            TypefaceHelper.setCustomTypeface(
                tvContent,
                if (item.selected.isTrue()) {
                    CustomTypefaceEnum.MEDIUM
                } else {
                    CustomTypefaceEnum.REGULAR
                }
            )
            viewBg.setSelected(item.selected.isTrue())
        }
    }

    @DrawableRes
    fun getTypeIconState(type: Int, selected: Int): Int {
        // An unknown type code returns -1, which is then passed to loadImage.
        val businessType = BusinessTypeEnum.entries.firstOrNull { it.type == type } ?: return -1
        // Every enum entry has its own pair of drawables, and the selected flag decides which one
        // of the pair is used.
        return when (businessType) {
            BusinessTypeEnum.ANNUAL_INSPECTION -> {
                if (selected.isTrue()) {
                    R.drawable.business_annual_inspection_checked
                } else {
                    R.drawable.business_annual_inspection_unchecked
                }
            }
            BusinessTypeEnum.VEHICLE_INSURANCE -> {
                if (selected.isTrue()) {
                    R.drawable.business_vehicle_insurance_checked
                } else {
                    R.drawable.business_vehicle_insurance_unchecked
                }
            }
            BusinessTypeEnum.MAINTENANCE -> {
                if (selected.isTrue()) {
                    R.drawable.business_maintenance_checked
                } else {
                    R.drawable.business_maintenance_unchecked
                }
            }
            BusinessTypeEnum.EXTENDED_WARRANTY -> {
                if (selected.isTrue()) {
                    R.drawable.business_extended_warranty_checked
                } else {
                    R.drawable.business_extended_warranty_unchecked
                }
            }
            BusinessTypeEnum.DETECTED_UNREPAIRED -> {
                if (selected.isTrue()) {
                    R.drawable.business_detected_unrepaired_cheked
                } else {
                    R.drawable.business_detected_unrepaired_uncheked
                }
            }
        }
    }
}
