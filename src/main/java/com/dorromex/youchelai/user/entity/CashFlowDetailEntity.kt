package com.dorromex.youchelai.user.entity

import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.common.entity.ScoreOrderEntity
import com.google.gson.annotations.SerializedName

/**
 * One cash flow entry in detail (amounts in fen, times as server text): how it was paid, and the
 * order it came from. Which of the orders is filled follows [tradeType] (CashFlowTypeEnum): service,
 * shared service and quick return-key trades fill [relatedOrder], card trades [cardOrder], member
 * orders [scoreOrder], quick pay [quickPaymentOrder].
 */
data class CashFlowDetailEntity(
    @SerializedName("trade_no") var tradeNo: String = "",
    @SerializedName("trade_type") var tradeType: Int = 0,
    @SerializedName("shop_name") var shopName: String = "",
    @SerializedName("pay_type") var payType: Int = 0,             // 1 微信 2 支付宝
    @SerializedName("pay_amount") var payAmount: Int = 0,
    @SerializedName("pay_time") var payTime: String = "",
    @SerializedName("yee_fee") var yeeFee: Int = 0,
    @SerializedName("platform_fee") var platformFee: Int = 0,
    @SerializedName("arrival_amount") var arrivalAmount: Int = 0,
    @SerializedName("arrival_time") var arrivalTime: String = "",
    @SerializedName("related_order") var relatedOrder: CashFlowOrderEntity = CashFlowOrderEntity(),
    @SerializedName("card_order") var cardOrder: CardEntity = CardEntity(),
    @SerializedName("score_order") var scoreOrder: ScoreOrderEntity = ScoreOrderEntity(),
    @SerializedName("quick_payment_order") var quickPaymentOrder: QuickPaymentOrderEntity = QuickPaymentOrderEntity()
) {
    /** A service, shared service or cabinet order. */
    data class CashFlowOrderEntity(
        @SerializedName("order_sn") var orderSn: String = "",
        @SerializedName("order_type") var orderType: Int = 0,     // OrderTypeEnum
        @SerializedName("order_status") var orderStatus: Int = 0, // OrderResultStatusEnum
        var uid: Int = 0,
        var comment: Int = 0,                                     // 0 未评价
        @SerializedName("brand_img") var brandImg: String = "",
        @SerializedName("plate_no") var plateNo: String = "",
        var price: Int = 0,
        @SerializedName("service_name") var serviceName: String = "",
        @SerializedName("service_icon") var serviceIcon: String = "",
        var num: Int = 0,
        @SerializedName("created_time") var createdTime: String = "",
        @SerializedName("contact_name") var contactName: String = "",
        @SerializedName("contact_phone") var contactPhone: String = ""
    )
}
