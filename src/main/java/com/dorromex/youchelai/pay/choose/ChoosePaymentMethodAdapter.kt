/*
 * Lists payment methods and manages which ones are selected when a row's check view is tapped. In
 * single mode, selecting one item unselects another. In multi mode, selected items carry a
 * selectionOrder of 1 or 2, and a third pick drops the oldest. Rows whose selection was changed
 * from elsewhere are refreshed with payload 1, which redraws only the state view.
 */
package com.dorromex.youchelai.pay.choose

import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.loadImage
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.pay.R
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity.Config
import com.dorromex.youchelai.pay.databinding.PayRecycleItemChoosePaymentMethodBinding

internal class ChoosePaymentMethodAdapter :
    BaseDataBindingAdapter<Config, PayRecycleItemChoosePaymentMethodBinding>(
        R.layout.pay_recycle_item_choose_payment_method
    ) {
    // 标识是否为选择多个支付方式
    var multiSelect: Boolean = false

    override fun convert(
        helper: DataBindingViewHolder<PayRecycleItemChoosePaymentMethodBinding>,
        item: Config
    ) {
        super.convert(helper, item)
        helper.binding.run {
            viewLine.isVisible = item.showOfflinePayTitle
            tvOfflinePaymentMethod.isVisible = item.showOfflinePayTitle

            // A nonzero localIcon takes precedence; 0 means there is no local icon, and the remote
            // icon is loaded instead with the same placeholder for loading and error.
            ivMethod.loadImage(
                item.localIcon.takeIf { it != 0 } ?: item.icon,
                R.drawable.pay_offline_payment,
                R.drawable.pay_offline_payment
            )
            tvName.text = item.name
            tvState.isSelected = item.isSelected

            ivChecked.setOnClickListener {
                if (multiSelect) {
                    if (item.isSelected) {
                        // Deselecting clears the order so that later scans for orders 1 and 2 do
                        // not match this item.
                        item.selectionOrder = 0
                        item.isSelected = false
                        tvState.isSelected = false
                        return@setOnClickListener
                    }
                    item.isSelected = true
                    tvState.isSelected = true

                    // 已选择的1号支付方式
                    val selectedCashIndex = data.indexOfFirst {
                        it.selectionOrder == 1 && it.isSelected
                    }
                    // 已选择的2号支付方式
                    val selectedOtherWayIndex = data.indexOfFirst {
                        it.selectionOrder == 2 && it.isSelected
                    }

                    // Worked case: with A as 1 and B as 2, tapping C unselects A, makes B order 1
                    // and C order 2, so at most two stay selected.
                    if (selectedCashIndex != -1) {
                        item.selectionOrder = 2

                        if (selectedOtherWayIndex != -1) {
                            // 已有1号和2号时，取消原1号，原2号成为1号，当前成为2号
                            data[selectedCashIndex].isSelected = false
                            data[selectedCashIndex].selectionOrder = 0
                            notifyItemChanged(selectedCashIndex, 1)
                            data[selectedOtherWayIndex].selectionOrder = 1
                        }
                        return@setOnClickListener
                    }
                    // If only an order-2 item exists, it moves up to 1 and the new item becomes 2.
                    if (selectedOtherWayIndex != -1) {
                        item.selectionOrder = 2
                        data[selectedOtherWayIndex].selectionOrder = 1
                        return@setOnClickListener
                    }
                    // If nothing else is selected, the new item becomes order 1.
                    item.selectionOrder = 1
                    return@setOnClickListener
                }
                // In single mode, this item is toggled; if it is now selected, the first other
                // selected item by id is unselected and only its state view is refreshed.
                item.isSelected = !item.isSelected
                tvState.isSelected = item.isSelected
                if (item.isSelected) {
                    val selectedIndex = data.indexOfFirst { it.isSelected && it.id != item.id }
                    if (selectedIndex != -1) {
                        data[selectedIndex].isSelected = false
                        notifyItemChanged(selectedIndex, 1)
                    }
                }
            }
        }
    }

    override fun convertPayload(
        helper: DataBindingViewHolder<PayRecycleItemChoosePaymentMethodBinding>,
        item: Config,
        payloads: List<Any>
    ) {
        super.convertPayload(helper, item, payloads)
        // Payload 1 means only the selection flag changed, so only tvState is refreshed instead of
        // the whole row.
        if (payloads.first() as Int == 1) {
            helper.binding.tvState.isSelected = item.isSelected
        }
    }
}
