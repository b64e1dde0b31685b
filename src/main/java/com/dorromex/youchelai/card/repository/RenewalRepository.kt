package com.dorromex.youchelai.card.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.card.entity.PreOrderRenewalEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.pay.entity.PaymentEntity

/**
 * Renewing a stored-value card. The path follows the app's "v1/<thing>/<action>" naming; the real
 * server's path is not known.
 */
object RenewalRepository {
    /** Creates the renewal order of the card [cardNo] paid as [payment]; answers its trade number */
    fun requestPayment(cardNo: String, payment: PaymentEntity): RequestInfo<PreOrderRenewalEntity> =
        HttpUtil.postJson("v1/card/renewal")
            .addParam("card_no", cardNo)
            .addParam("amount", payment.amount)
            .addParam("pay_type", payment.payType)
            .addParam("payment_offline_id", payment.paymentOfflineId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(PreOrderRenewalEntity::class.java)) }
}
