/*
 * Binds each commissioned service into a row with a rounded icon, category, item name, tag and
 * amount, and shows a divider under every row except the last one in the adapter's data.
 */
package com.dorromex.youchelai.staff.detail

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadRoundImage
import com.dorromex.youchelai.common.extension.isZero
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemCommissionDetailedServiceBinding as ItemCommissionServiceBinding
import com.dorromex.youchelai.staff.entity.CommissionServiceEntity
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

class CommissionServiceAdapter :
    BaseDataBindingAdapter<CommissionServiceEntity.Item, ItemCommissionServiceBinding>(
        R.layout.staff_recycle_item_commission_detailed_service
    ) {
    override fun convert(
        helper: DataBindingViewHolder<ItemCommissionServiceBinding>,
        item: CommissionServiceEntity.Item
    ) {
        super.convert(helper, item)
        helper.binding.run {
            // Uses an 8dp corner radius and passes the same default service drawable for both
            // trailing image arguments.
            ivIcon.loadRoundImage(
                item.icon,
                Dimens.dp_8,
                R.drawable.common_service_default,
                R.drawable.common_service_default
            )
            tvTitle.text = item.c3Name
            tvName.text = item.itemName
            tvTag.text = item.tag
            // A zero amount leaves the price blank instead of showing a formatted zero.
            tvPrice.text = if (item.amount.isZero()) {
                ""
            } else {
                PriceFormatter.formatAmount(item.amount)
            }
            // Compares the row position with the last index of data, so only the final row hides
            // its divider; a row keeps its divider state until it is bound again.
            viewDriverLine.isVisible = helper.layoutPosition != data.lastIndex
        }
    }
}
