package com.dorromex.youchelai.home.tool

import com.dorromex.youchelai.common.entity.ScoreOrderEntity
import com.dorromex.youchelai.home.databinding.HomeIncludeCashFlowOrderNoBinding

/**
 * Shows the member (score) order a cash flow paid for: its order and flow numbers.
 */
object ScoreInfoBinder {
    fun bind(binding: HomeIncludeCashFlowOrderNoBinding, order: ScoreOrderEntity) {
        binding.tvOrderSn.text = order.orderSn
        binding.tvNo.text = order.no
    }
}
