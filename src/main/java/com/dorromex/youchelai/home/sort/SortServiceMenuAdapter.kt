/*
 * Draws each menu title as a row of one white card. The first data row, found where the layout
 * position equals the header count, gets a top background, a rounded 10dp drawable and a 10dp top
 * margin. The remaining rows get a flat white background and no margin.
 */
package com.dorromex.youchelai.home.sort

import android.view.View
import android.view.ViewGroup
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.databinding.HomeRecycleItemSortServiceMenuBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper

class SortServiceMenuAdapter : BaseDataBindingAdapter<String, HomeRecycleItemSortServiceMenuBinding>(R.layout.home_recycle_item_sort_service_menu) {
    override fun convert(holder: DataBindingViewHolder<HomeRecycleItemSortServiceMenuBinding>, item: String) {
        super.convert(holder, item)
        holder.binding.apply {
            // Every property is set on both branches because holders are recycled, and leaving one
            // unset would carry the first row's styling onto a later row.
            viewTopBg.visibility = if (holder.layoutPosition == headerLayoutCount) View.VISIBLE else View.GONE
            if (holder.layoutPosition == headerLayoutCount) {
                clBody.background = DrawableHelper.createRoundDrawable(
                    R.color.common_white,
                    R.dimen.dp_10
                )
            } else {
                clBody.setBackgroundResource(R.color.common_white)
            }
            (clBody.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (holder.layoutPosition == headerLayoutCount) Dimens.dp_10 else 0
                clBody.layoutParams = this
            }
            viewDriverLine.visibility = if (holder.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE
            tvMenuName.text = item
        }
    }
}
