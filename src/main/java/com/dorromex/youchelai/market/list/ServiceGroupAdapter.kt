/*
 * Renders each second-level service group as a row whose look depends on two things: whether it is
 * the first data row below any headers, and whether it is selected. The first row gets a white
 * root, a visible top spacer, and a rounded gray label when unselected. Every other row gets a
 * transparent root, no spacer, and a plain label background. Text color and name are applied the
 * same way to all rows.
 */
package com.dorromex.youchelai.market.list

import androidx.core.view.isVisible
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.market.R
import com.dorromex.youchelai.market.databinding.MarketRecycleItemServiceGroupBinding

import com.dorromex.youchelai.market.entity.C2Service

class ServiceGroupAdapter : BaseDataBindingAdapter<C2Service, MarketRecycleItemServiceGroupBinding>(R.layout.market_recycle_item_service_group) {
    override fun convert(helper: DataBindingViewHolder<MarketRecycleItemServiceGroupBinding>, item: C2Service) {
        super.convert(helper, item)

        with(helper.binding) {
            // The first item below the header gets the top spacer and a rounded background
            if (helper.layoutPosition == headerLayoutCount) {
                llRoot.setBackgroundResource(R.color.common_white)
                viewTop.isVisible = true
                // A selected first row gets a plain white label, and an unselected one gets a gray
                // drawable with corners of the dp_5 dimension.
                if (item.isSelected) {
                    tvServiceName.setBackgroundResource(R.color.common_white)
                } else {
                    tvServiceName.background =
                        DrawableHelper.createRoundDrawable(R.color.common_gray_F1, radius = R.dimen.dp_5)
                }
            } else {
                // These rows reset the root background and hide the spacer, so a reused view that
                // once held the first row doesn't keep its look.
                llRoot.setBackgroundResource(R.color.common_transparent)
                viewTop.isVisible = false
                tvServiceName.setBackgroundResource(if (item.isSelected) R.color.common_white else R.color.common_gray_F1)
            }
            // Selected labels are dark and unselected ones gray, on every row.
            tvServiceName.setTextColorRes(if (item.isSelected) R.color.common_black_34 else R.color.common_gray_90)
            tvServiceName.text = item.c2Name
        }
    }
}
