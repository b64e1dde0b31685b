/*
 * Shows one toggle button per cash-flow order type, with a text label chosen by the type's enum
 * value. Selection is kept in each CashFlowTypeWrapper, not in the adapter. Tapping a row flips
 * that wrapper's flag and rebinds only that row, so the button's selected state always follows the
 * wrapper.
 */
package com.dorromex.youchelai.home.merchant

import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowTypeBinding
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum

class CashFlowOrderTypeAdapter : BaseDataBindingAdapter<CashFlowOrderTypeAdapter.CashFlowTypeWrapper, HomeRecycleItemCashFlowTypeBinding>(R.layout.home_recycle_item_cash_flow_type) {


    /**
     * Runs on every bind, so the click listener is replaced each time and a recycled view always
     * toggles the item it currently shows.
     */
    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemCashFlowTypeBinding>, item: CashFlowTypeWrapper) {
        super.convert(helper, item)
        helper.itemView.setOnClickListener {
            // The flag is changed on the data object, and notifyItemChanged runs convert again,
            // which copies the new value onto the button.
            item.isSelected = !item.isSelected
            notifyItemChanged(helper.layoutPosition)
        }
        helper.binding.btnType.run {
            isSelected = item.isSelected
            // This `when` is used as a value and has no else branch, so adding a CashFlowTypeEnum
            // value will not compile until it gets a label here.
            text = when(item.enum) {
                CashFlowTypeEnum.SERVICE -> getString(R.string.home_service_order)
                CashFlowTypeEnum.DEPOSIT -> getString(R.string.home_deposit_card_order)
                CashFlowTypeEnum.PACKAGE -> getString(R.string.home_package_card_order)
                CashFlowTypeEnum.SCORE -> getString(R.string.home_member_order)
                CashFlowTypeEnum.SHARED_SERVICE -> getString(R.string.home_shared_service_order)
                CashFlowTypeEnum.QUICK_RETURN_KEY -> getString(R.string.home_quick_return_key)
                CashFlowTypeEnum.QUICK_PAY -> getString(R.string.home_quick_pay)
            }
        }
    }


    /**
     * A new wrapper starts as the SERVICE type and unselected.
     */
    data class CashFlowTypeWrapper(
        var enum: CashFlowTypeEnum = CashFlowTypeEnum.SERVICE,
        var isSelected: Boolean = false
    )
}
