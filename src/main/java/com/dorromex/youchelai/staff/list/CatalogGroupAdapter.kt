/*
 * Draws one row of the service-group list, styling it from the item's isSelected flag. The
 * fragment sets that flag and calls notifyDataSetChanged, and convert then restyles every row. A
 * selected row gets a medium typeface, dark text, a white background, a taller height and the
 * selection marker.
 */
package com.dorromex.youchelai.staff.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemServiceGroupBinding
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.entity.CatalogC1Item
import com.dorromex.lib.widget.typeface.TypefaceHelper
class CatalogGroupAdapter :
    BaseDataBindingAdapter<CatalogC1Item, StaffRecycleItemServiceGroupBinding>(R.layout.staff_recycle_item_service_group) {

    /**
     * Every styled property is set for both states, because recycled holders keep whatever the
     * previous item left on them.
     */
    override fun convert(helper: DataBindingViewHolder<StaffRecycleItemServiceGroupBinding>, item: CatalogC1Item) {
        super.convert(helper, item)

        helper.binding.run {
            tvGroupName.text = item.name

            TypefaceHelper.setCustomTypeface(
                tvGroupName,
                if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR
            )
            tvGroupName.setTextColorRes(if (item.isSelected) R.color.common_black_19 else R.color.common_gray_90)
            tvGroupName.setBackgroundResource(if (item.isSelected) R.color.common_white else R.color.common_transparent)

            // The selected group grows and overlaps its neighbours by the same offset on both sides
            val cos = flContent.layoutParams as ViewGroup.MarginLayoutParams
            cos.height = if (item.isSelected) Dimens.selectedGroupHeight() else Dimens.groupHeight()
            cos.topMargin = if (item.isSelected) -Dimens.selectedGroupOffset() else 0
            cos.bottomMargin = if (item.isSelected) -Dimens.selectedGroupOffset() else 0
            // The mutated params are assigned back because setLayoutParams is what requests a new
            // layout; changing the object alone does not.
            flContent.layoutParams = cos

            // The marker is shown only on the selected group.
            ivSelected.isVisible = item.isSelected
        }
    }
}
