/*
 * Draws each service group row in one of two styles chosen by the entity's isSelected flag and
 * exposes row taps through setOnGroupSelectListener. Every styled property is set in both
 * branches, because a recycled row keeps whatever the previous item left on it.
 */
package com.dorromex.youchelai.investment.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.investment.R
import com.dorromex.youchelai.investment.entity.InvestmentC2ServiceEntity
import com.dorromex.youchelai.investment.databinding.InvestmentRecycleItemNewServiceGroupBinding

import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.widget.typeface.TypefaceHelper
class GroupAdapter :
    BaseDataBindingAdapter<InvestmentC2ServiceEntity, InvestmentRecycleItemNewServiceGroupBinding>(
        R.layout.investment_recycle_item_new_service_group
    ) {

    override fun convert(
        helper: DataBindingViewHolder<InvestmentRecycleItemNewServiceGroupBinding>,
        item: InvestmentC2ServiceEntity
    ) {
        super.convert(helper, item)

        helper.binding.apply {
            // 设置文本内容和样式
            tvGroupName.text = item.name
            // Selected rows get the medium typeface, dark text and a white background; other rows
            // get the regular typeface, gray text and a transparent background.
            TypefaceHelper.setCustomTypeface(tvGroupName, if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
            tvGroupName.setTextColorRes(if (item.isSelected) R.color.common_black_19 else R.color.common_gray_90)
            
            // 设置背景
            tvGroupName.setBackgroundResource(if (item.isSelected) R.color.common_white else R.color.common_transparent)
            
            // 设置高度
            val layoutParams = flContent.layoutParams as ViewGroup.MarginLayoutParams
            // A selected row is taller and gets equal negative top and bottom margins, so it
            // reaches into its neighbours' space; unselected rows use the collapsed height and
            // zero margins.
            layoutParams.height = if (item.isSelected) Dimens.expandedGroupHeight() else Dimens.collapsedGroupHeight()
            layoutParams.topMargin = if (item.isSelected) -Dimens.selectedGroupMargin() else 0
            layoutParams.bottomMargin = if (item.isSelected) -Dimens.selectedGroupMargin() else 0
            // The params are assigned back so the new height and margins take effect.
            flContent.layoutParams = layoutParams
            
            // 设置选中状态
            ivSelected.isVisible = item.isSelected
        }
    }
    

    /** A tap on a group row: the group and its position. */
    fun setOnGroupSelectListener(listener: (InvestmentC2ServiceEntity, Int) -> Unit) = setOnItemClick(listener)
}
