/*
 * Binds each service group to a row of the left-hand group column, restyling the whole row from
 * the group's isSelected flag. Selected rows get the medium typeface, dark text, a white
 * background, the selection indicator and a taller content frame; the others get the regular
 * typeface, gray text, a transparent background and the normal height.
 */
package com.dorromex.youchelai.billing.service

import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter

import com.dorromex.youchelai.billing.databinding.RecycleItemNewServiceGroupBinding as BillingRecycleItemNewServiceGroupBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.widget.typeface.TypefaceHelper
/**
 * @description 项目分组适配器
 *
 */
class GroupAdapter : BaseDataBindingAdapter<BillingServiceGroupEntity, BillingRecycleItemNewServiceGroupBinding>(R.layout.billing_recycle_item_new_service_group) {
    override fun convert(helper: DataBindingViewHolder<BillingRecycleItemNewServiceGroupBinding>, item: BillingServiceGroupEntity) {
        super.convert(helper, item)

        helper.binding.run {
            tvGroupName.text = item.name
            TypefaceHelper.setCustomTypeface(tvGroupName, if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            tvGroupName.setTextColorRes(if (item.isSelected) R.color.common_black_19 else R.color.common_gray_90)

            // 左边栏 background
            tvGroupName.setBackgroundResource(if (item.isSelected) R.color.common_white else R.color.common_transparent)

            // Every branch writes the height and both margins, so a recycled row that was selected
            // is reset when it is rebound as unselected. The selected frame gets negative top and
            // bottom margins of selectedItemOffset, letting it reach past its slot by that offset
            // on each side.
            val params = flContent.layoutParams as ViewGroup.MarginLayoutParams
            params.height = if (item.isSelected) Dimens.selectedItemHeight() else Dimens.itemHeight()
            params.topMargin = if (item.isSelected) -Dimens.selectedItemOffset() else 0
            params.bottomMargin = if (item.isSelected) -Dimens.selectedItemOffset() else 0
            // Assigning the params back is what makes the view lay out again with these values.
            flContent.layoutParams = params

            ivSelected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }
}
