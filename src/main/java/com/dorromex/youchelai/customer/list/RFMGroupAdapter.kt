/*
 * Binds each RFM group to a row so the list reads as one card. The row at position 0 gets a
 * stroked background and a larger label offset. Rows strictly between the first and last get the
 * middle height, and the two end rows get the edge height. Every row except the last shows a
 * divider. Positions are compared straight against data indices, with no header offset.
 */
package com.dorromex.youchelai.customer.list

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.customer.R
import com.dorromex.youchelai.customer.entity.RFMGroupEntity
import com.dorromex.youchelai.customer.databinding.CustomerRecycleItemRfmGroupBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.DrawableHelper

class RFMGroupAdapter :
    BaseDataBindingAdapter<RFMGroupEntity, CustomerRecycleItemRfmGroupBinding>(R.layout.customer_recycle_item_rfm_group) {
    override fun convert(
        helper: DataBindingViewHolder<CustomerRecycleItemRfmGroupBinding>,
        item: RFMGroupEntity
    ) {
        super.convert(helper, item)
        with(helper.binding) {
            // Other rows are reset to plain white explicitly; without this, a recycled view that
            // once held position 0 would keep the stroke.
            if (helper.layoutPosition == 0) {
                root.background = DrawableHelper.createStrokeDrawable(
                    R.color.common_white,
                    R.color.common_black_1F,
                    R.dimen.dp_10
                )
            } else {
                root.setBackgroundResource(R.color.common_white)
            }

            root.layoutParams = root.layoutParams.apply {
                // With 4 groups (lastIndex 3), positions 1 and 2 get the middle height and
                // positions 0 and 3 the edge height. With one group the range 1..<0 is empty, so
                // its single row gets the edge height.
                height =
                    if (helper.layoutPosition in 1..<data.lastIndex) Dimens.DialogConfigHolder.middleRowHeight() else Dimens.DialogConfigHolder.edgeRowHeight()
            }

            tvRfmValue.text = item.rfmValue
            tvRfmValue.layoutParams = (tvRfmValue.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The first row uses its own top margin for the value label, and every other row
                // uses the regular row margin.
                topMargin =
                    if (helper.layoutPosition == 0) Dimens.DialogConfigHolder.firstRowMarginTop() else Dimens.DialogConfigHolder.rowMarginTop()
            }

            tvNum.text = item.num.toString()

            // The divider is hidden only at the last index. With a single group, position 0 is
            // both first and last, so no divider shows.
            viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
        }
    }
}
