package com.dorromex.youchelai.user.entity

import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/** A page of the cash flow list with the totals of the whole query (amounts in fen). */
class CashFlowPage : BaseListEntity<CashFlowItem>() {
    var total: Int = 0
    @SerializedName("arrival_amount") var arrivalAmount: Int = 0
    @SerializedName("pay_amount") var payAmount: Int = 0
    @SerializedName("yee_fee") var yeeFee: Int = 0
    @SerializedName("withdraw_amount") var withdrawAmount: Int = 0
    @SerializedName("platform_fee") var platformFee: Int = 0
    @SerializedName("refund_amount") var refundAmount: Int = 0
    @SerializedName("account_balance") var accountBalance: Int = 0
}
