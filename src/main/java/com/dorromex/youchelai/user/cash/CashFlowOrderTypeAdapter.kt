/*
 * Binds selectable filter chips for cash-flow order types. The selection lives on each
 * CashFlowOrderType item: a tap flips isSelected and redraws just that row with notifyItemChanged,
 * so the chosen set is read from the items themselves.
 */
package com.dorromex.youchelai.user.cash

import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.databinding.RecycleItemCashFlowTypeBinding as UserRecycleItemCashFlowTypeBinding
import com.dorromex.youchelai.user.constant.CashFlowOrderType

class CashFlowOrderTypeAdapter : BaseDataBindingAdapter<CashFlowOrderType, UserRecycleItemCashFlowTypeBinding>(R.layout.user_recycle_item_cash_flow_type) {

    override fun convert(
        helper: DataBindingViewHolder<UserRecycleItemCashFlowTypeBinding>,
        item: CashFlowOrderType
    ) {
        super.convert(helper, item)
        helper.binding.run {
            tvName.text = item.name
            tvName.isSelected = item.isSelected
            // The listener is set again on every bind so that it uses this holder's current
            // layoutPosition.
            helper.itemView.setOnClickListener {
                item.isSelected = !item.isSelected
                notifyItemChanged(helper.layoutPosition)
            }
        }
    }
}
