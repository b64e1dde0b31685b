package com.dorromex.youchelai.home.tool

import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowOrderNoBinding
import com.dorromex.youchelai.user.entity.QuickPaymentOrderEntity

/**
 * Shows the quick payment a cash flow comes from: its order and flow numbers.
 */
object QuickPayInfoBinder {
    fun bind(binding: HomeIncludeCashFlowOrderNoBinding, order: QuickPaymentOrderEntity) {
        binding.tvOrderSn.text = order.orderSn
        binding.tvNo.text = order.no
    }
}
