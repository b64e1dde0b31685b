/*
 * Renders one cash-flow record per row: its trade type name, the amount received after fees, the
 * gross amount, both fees shown as deductions, the shop, the pay time and the arrival date.
 */
package com.dorromex.youchelai.home.merchant

import android.annotation.SuppressLint
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.home.R
import com.dorromex.youchelai.home.constant.CashFlowTypeEnum
import com.dorromex.lib.util.DateFormatter
import com.dorromex.youchelai.home.databinding.HomeRecycleItemCashFlowBinding
import com.dorromex.youchelai.user.entity.CashFlowItem
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.home.tool.CashFlowTypeFormatter

class CashFlowAdapter : BaseDataBindingAdapter<CashFlowItem, HomeRecycleItemCashFlowBinding>
    (R.layout.home_recycle_item_cash_flow) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<HomeRecycleItemCashFlowBinding>, item: CashFlowItem) {
        super.convert(helper, item)

        helper.binding.apply {
            // The enum is found by matching tradeType, and a code with no match passes null to
            // getTypeName.
            tvType.text = CashFlowTypeFormatter.getTypeName(CashFlowTypeEnum.values().firstOrNull { item.tradeType == it.type })
            // The amount received is not sent but derived here, for example payAmount 1000 minus
            // yeeFee 6 minus platformFee 10 gives 984.
            tvRealAmount.text = PriceFormatter.format(item.payAmount - item.yeeFee - item.platformFee)
            tvPayAmount.text = PriceFormatter.format(item.payAmount)
            // Both fee fields get a leading minus because they are taken out of payAmount to reach
            // the amount received.
            tvYeeFee.text = "-" + PriceFormatter.format(item.yeeFee)
            tvPlatformFee.text = "-" + PriceFormatter.format(item.platformFee)
            tvShopName.text = item.shopName
            tvPayTime.text = DateFormatter.formatDateTime(item.payTime)
            tvArrivalTime.text = "到账时间：${DateFormatter.formatDate(item.arrivalTime)}"
        }
    }
}
