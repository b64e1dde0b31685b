package com.dorromex.youchelai.pay.api

import com.dorromex.lib.net.HttpRequest
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.pay.entity.CollectResultEntity
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.CollectionQRCodeEntity
import com.dorromex.youchelai.pay.entity.FinalPaymentEntity
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.entity.OrderPayStatusEntity
import com.dorromex.youchelai.pay.entity.QuickPayRecordPage

/**
 * The pay module's requests. The paths follow the app's "v1/<thing>/<action>" naming; the real
 * server's paths are not known (see the README, Module pay).
 */
object PayApi {
    private fun <T> withHeaders(request: HttpRequest<*>, converter: com.dorromex.lib.net.converter.Converter<T>) =
        request.also { HttpTool.addRequestHeaders(it, true) }.let { RequestInfo(it, converter) }

    /** Starts collecting [collection] with its selected payment: a code to show, or paid at once */
    fun collect(collection: CollectionEntity): RequestInfo<CollectResultEntity> =
        withHeaders(
            HttpUtil.postJson("v1/pay/collect")
                .addParam("order_sn", collection.orderSn)
                .addParam("total_amount", collection.totalAmount)
                .addParam("type", collection.type)
                .addParam("payment", collection.payment),
            ObjectParser(CollectResultEntity::class.java)
        )

    /** Whether the trade [tradeNo] of a collection of [type] is paid */
    fun submitOffline(type: Int, tradeNo: String, payType: Int, paymentOfflineId: Int): RequestInfo<OrderPayStatusEntity> =
        withHeaders(
            HttpUtil.postJson("v1/pay/status")
                .addParam("type", type)
                .addParam("trade_no", tradeNo)
                .addParam("pay_type", payType)
                .addParam("payment_offline_id", paymentOfflineId),
            ObjectParser(OrderPayStatusEntity::class.java)
        )

    /** The WeChat and Alipay codes of the order [orderSn] ([collectionType], [amount] cents) */
    fun qrCode(collectionType: Int, orderSn: String, orderType: Int, amount: Int): RequestInfo<CollectionQRCodeEntity> =
        withHeaders(
            HttpUtil.postJson("v1/pay/qrCode")
                .addParam("collection_type", collectionType)
                .addParam("order_sn", orderSn)
                .addParam("order_type", orderType)
                .addParam("amount", amount),
            ObjectParser(CollectionQRCodeEntity::class.java)
        )

    /** The shop's offline payment methods (opened and not) */
    fun offlineConfig(): RequestInfo<OfflinePaymentEntity> =
        withHeaders(HttpUtil.get("v1/pay/offlineConfig"), ObjectParser(OfflinePaymentEntity::class.java))

    fun getPaymentConfig() = offlineConfig()

    /** Whether the trade [tradeNo] of a collection of [collectionType] is paid, and how */
    fun payStatus(collectionType: Int, tradeNo: String): RequestInfo<OrderPayStatusEntity> =
        withHeaders(
            HttpUtil.get("v1/pay/payStatus")
                .addParam("collection_type", collectionType)
                .addParam("trade_no", tradeNo),
            ObjectParser(OrderPayStatusEntity::class.java)
        )

    /** Settles an order of nothing to pay */
    fun onlinePay(collectionType: Int, orderSn: String, orderType: Int): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/pay/onlinePay")
                .addParam("collection_type", collectionType)
                .addParam("order_sn", orderSn)
                .addParam("order_type", orderType),
            StringParser()
        )

    /** Records [amount] cents of the order as received by the offline method [paymentOfflineId] */
    fun offlinePay(collectionType: Int, orderSn: String, orderType: Int, amount: Int, paymentOfflineId: Int): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/pay/offlinePay")
                .addParam("collection_type", collectionType)
                .addParam("order_sn", orderSn)
                .addParam("order_type", orderType)
                .addParam("amount", amount)
                .addParam("payment_offline_id", paymentOfflineId),
            StringParser()
        )

    /** The payments of the order [orderSn] (each with its amount, method and status) */
    fun requestPayments(orderSn: String): RequestInfo<ArrayList<FinalPaymentEntity>> =
        withHeaders(
            HttpUtil.get("v1/pay/payments").addParam("order_sn", orderSn),
            ListParser(FinalPaymentEntity::class.java)
        )

    /** Creates a quick-pay order of [amount] cents (plate, phone, name and remark optional) */
    fun createQuickPayOrder(amount: Int, plateNo: String, phone: String, name: String, remark: String): RequestInfo<CollectionEntity> =
        withHeaders(
            HttpUtil.postJson("v1/pay/createQuickPay")
                .addParam("amount", amount)
                .addParam("plate_no", plateNo)
                .addParam("phone", phone)
                .addParam("name", name)
                .addParam("remark", remark),
            ObjectParser(CollectionEntity::class.java)
        )

    /** The quick-pay records of the month [month] (1-12) of [year] */
    fun queryRecords(year: Int, month: Int): RequestInfo<QuickPayRecordPage> =
        withHeaders(
            HttpUtil.get("v1/pay/quickPayRecord").addParam("year", year).addParam("month", month),
            ObjectParser(QuickPayRecordPage::class.java)
        )
}
