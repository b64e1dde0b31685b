package com.dorromex.youchelai.card.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.card.entity.BindVehicleEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.card.entity.CardOpenStateEntity
import com.dorromex.youchelai.card.entity.CardModifyRequest
import com.dorromex.youchelai.card.entity.UpdateCardRequest
import com.dorromex.youchelai.card.entity.CardOrderPageData
import com.dorromex.youchelai.card.entity.OpenCardParamEntity
import com.dorromex.youchelai.card.entity.OpenCardResultEntity
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.card.entity.CardRecordListData
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.card.entity.AdjustSurplusCountEntity
import com.dorromex.youchelai.card.entity.CardRecordEntity
import com.dorromex.youchelai.card.entity.ServiceEntity
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.PriceRangeEntity

/**
 * The card module's requests: opened cards and the card settings. The paths follow the naming of
 * the app's other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object AdjustRepository {
    /** 未绑定车辆使用卡的设置 of the card type [cardType] (1 套餐卡, 2 储值卡) */
    fun getUnboundConfig(cardType: Int): RequestInfo<CardUnboundConfigEntity> =
        HttpUtil.get("v1/card/unboundConfig")
            .addParam("card_type", cardType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardUnboundConfigEntity::class.java)) }

    /** Saves the unbound-use setting [config] (its card type's, the merchant's and the shop's values) */
    fun saveUnboundConfig(config: CardUnboundConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/card/unboundConfig")
            .addFields(config)
            .asStringRequest()

    /**
     * 卡项 (card templates) of the type [cardType] in the state [status] (1 未上架, 2 已上架, 3 已下架);
     * [onlyFlag]: only those of the current shop; [keyword]: name search; [shopName]: of that shop.
     */
    fun getCardList(
        cardType: Int,
        status: Int,
        onlyFlag: Boolean,
        keyword: String,
        shopName: String
    ): RequestInfo<CardPageData> =
        HttpUtil.get("v1/card/configList")
            .addParam("card_type", cardType)
            .addParam("card_conf_state", status)
            .addParam("only_flag", if (onlyFlag) 1 else 0)
            .addParam("keyword", keyword)
            .addParam("shop_name", shopName)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardPageData::class.java)) }

    /**
     * The records of the card [cardNo] (balance movements of a stored-value card, uses of a
     * package card), a page at a time; [type] the record type, 0 all.
     */
    fun getCardRecords(cardNo: String, type: Int): RequestInfo<CardRecordListData> =
        HttpUtil.get("v1/card/records")
            .addParam("card_no", cardNo)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardRecordListData::class.java)) }

    /** Binds the plates [plateNos] to the opened card [cardNo] in place of [oldPlateNos] */
    fun modifyCard(cardNo: String, plateNos: ArrayList<String>, oldPlateNos: ArrayList<String>): RequestInfo<String> =
        HttpUtil.putJson("v1/card/vehicles")
            .addParam("card_no", cardNo)
            .addParam("plate_nos", ArrayList(plateNos))
            .addParam("old_plate_nos", ArrayList(oldPlateNos))
            .asStringRequest()

    /** The vehicles the customer with the phone [phone] had bound to cards before */
    fun queryVehicles(phone: String): RequestInfo<ArrayList<BindVehicleEntity>> =
        HttpUtil.get("v1/card/bindVehicleHistory")
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(BindVehicleEntity::class.java)) }

    /**
     * The opened cards of the type [cardType] found by a phone or card number [keyword], checked
     * against the vehicle [vehicleInfo] and the services [serviceList] being billed.
     */
    fun queryCard(
        cardType: Int,
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: ArrayList<BillingServiceEntity>,
        keyword: String
    ): RequestInfo<ArrayList<CardEntity>> =
        HttpUtil.get("v1/card/search")
            .addParam("card_type", cardType)
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("service_ids", serviceList.joinToString(",") { it.c3Id.toString() })
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CardEntity::class.java)) }

    /** The coupons the customer [phone] may use when the card template [cardId] is opened */
    fun getCoupons(cardId: Int, phone: String): RequestInfo<ArrayList<CouponEntity>> =
        HttpUtil.get("v1/card/openCoupons")
            .addParam("card_id", cardId)
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CouponEntity::class.java)) }

    /** Whether opening a card of the type [cardType] is confirmed before it is paid */
    fun getCardOpenState(cardType: Int): RequestInfo<CardOpenStateEntity> =
        HttpUtil.get("v1/card/openState")
            .addParam("card_type", cardType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardOpenStateEntity::class.java)) }

    /** Opens a card with [params]; answers the order to pay and the new card's number */
    fun openCard(params: OpenCardParamEntity): RequestInfo<OpenCardResultEntity> =
        HttpUtil.postJson("v1/card/open")
            .addFields(params)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(OpenCardResultEntity::class.java)) }

    /** Adds the remark [remark] to the card [cardNo] */
    fun addRemark(remark: String, cardNo: String): RequestInfo<String> =
        HttpUtil.postJson("v1/card/note")
            .addParam("card_no", cardNo)
            .addParam("content", remark)
            .asStringRequest()

    /** Deletes the remark [id] of the card [cardNo] */
    fun deleteRemark(id: Int, cardNo: String): RequestInfo<String> =
        HttpUtil.deleteJson("v1/card/note")
            .addParam("id", id)
            .addParam("card_no", cardNo)
            .asStringRequest()

    /** The card template [cardId] in full (services, shops, coupons given, rights) */
    fun getCardDetail(cardId: Int): RequestInfo<CardEntity> =
        HttpUtil.get("v1/card/configDetail")
            .addParam("id", cardId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardEntity::class.java)) }

    /**
     * 卡订单 (card sales and recharges) of the card type [listType], a page at a time: sorted by
     * [sortType], of the card [states], bought between [purchaseTimeBegin] and [purchaseTimeEnd]
     * (seconds), of the source [orderSource], the amounts [minAmount]..[maxAmount] of the kind
     * [amountType], searched by [orderNo], [plate] or [phone], of the card templates [cardIdList].
     */
    fun getCardOrderList(
        listType: Int,
        sortType: Int,
        states: ArrayList<Int>,
        purchaseTimeBegin: Long,
        purchaseTimeEnd: Long,
        orderSource: Int,
        minAmount: Long,
        maxAmount: Long,
        amountType: Int,
        orderNo: String,
        plate: String,
        phone: String,
        cardIdList: ArrayList<Int>
    ): RequestInfo<CardOrderPageData> =
        HttpUtil.get("v1/card/orders")
            .addParam("card_type", listType)
            .addParam("sort_type", sortType)
            .addParam("states", states.joinToString(","))
            .addParam("purchase_time_begin", purchaseTimeBegin)
            .addParam("purchase_time_end", purchaseTimeEnd)
            .addParam("order_source", orderSource)
            .addParam("min_amount", minAmount)
            .addParam("max_amount", maxAmount)
            .addParam("amount_type", amountType)
            .addParam("order_no", orderNo)
            .addParam("plate_no", plate)
            .addParam("phone", phone)
            .addParam("card_ids", cardIdList.joinToString(","))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardOrderPageData::class.java)) }

    /** The opened card [cardNo] in full (holder, services and what is left, shops, records) */
    fun fetchCard(cardNo: String): RequestInfo<CardEntity> =
        HttpUtil.get("v1/card/detail")
            .addParam("card_no", cardNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardEntity::class.java)) }

    /** Changes the opened card as [request] says (its expiry date) */
    fun updateCard(request: CardModifyRequest): RequestInfo<String> =
        HttpUtil.putJson("v1/card/expiration")
            .addFields(request)
            .asStringRequest()

    /** Binds the physical card [physicalCardNo] to the card [cardNo] */
    fun bindCard(cardNo: String, physicalCardNo: String): RequestInfo<String> =
        HttpUtil.putJson("v1/card/physicalCard")
            .addParam("card_no", cardNo)
            .addParam("physical_card_no", physicalCardNo)
            .asStringRequest()

    /** Disables ([disable]) or enables again the stored-value card [cardNo] */
    fun updateCardState(cardNo: String, disable: Boolean): RequestInfo<String> =
        HttpUtil.putJson("v1/card/state")
            .addParam("card_no", cardNo)
            .addParam("disable", if (disable) 1 else 0)
            .asStringRequest()

    /** Changes the holder of the opened card as [request] says (name and phone) */
    fun updateCardInfo(request: UpdateCardRequest): RequestInfo<String> =
        HttpUtil.putJson("v1/card/holder")
            .addFields(request)
            .asStringRequest()

    /** 开卡赠送的优惠券 of the card template [cardConfigId], or with [cardNo] those the opened card gave (with their use status) */
    fun fetchCoupons(cardConfigId: Int, cardNo: String): RequestInfo<ArrayList<CouponEntity>> =
        HttpUtil.get("v1/card/sendCoupons")
            .addParam("card_conf_id", cardConfigId)
            .addParam("card_no", cardNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CouponEntity::class.java)) }

    /** Sets what is left of the package card's services as [entity] says (the card, each service's counts, a note) */
    fun adjust(entity: AdjustSurplusCountEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/card/surplus")
            .addFields(entity)
            .asStringRequest()

    /** Gives back to the card [cardNo] the uses of the order [orderSn]: each of [services] its num */
    fun refund(cardNo: String, orderSn: String, services: List<CardRecordEntity.ServiceEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/card/refundNum")
            .addParam("card_no", cardNo)
            .addParam("order_sn", orderSn)
            .addParam("services", JsonUtil.gson.toJsonTree(services))
            .asStringRequest()

    /** Sets the discount of each of the card [cardNo]'s [services] (their group and discount) */
    fun editCardDiscount(cardNo: String, services: ArrayList<ServiceEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/card/discount")
            .addParam("card_no", cardNo)
            .addParam("services", JsonUtil.gson.toJsonTree(services))
            .asStringRequest()

    /** The package cards of the customer [phone] that can be merged */
    fun queryCards(phone: String): RequestInfo<ArrayList<CardEntity>> =
        HttpUtil.get("v1/card/mergeable")
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CardEntity::class.java)) }

    /**
     * 合并卡 ([source] 1: the cards [otherCardNos] merged into [card]) or 调整服务项目 ([source] 2)
     * of the opened card [card], its services, discounts, price and yield rate as edited
     */
    fun mergeCard(source: Int, card: CardEntity, otherCardNos: List<String>): RequestInfo<String> =
        HttpUtil.putJson("v1/card/merge")
            .addParam("source", source)
            .addParam("card", JsonUtil.gson.toJsonTree(card))
            .addParam("other_card_nos", JsonUtil.gson.toJsonTree(otherCardNos))
            .asStringRequest()

    /** The store price range of the service [serviceId] */
    fun getPriceRange(serviceId: Int): RequestInfo<PriceRangeEntity> =
        HttpUtil.get("v1/service/priceRange")
            .addParam("service_id", serviceId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(PriceRangeEntity::class.java)) }

    /**
     * Sends a verification code to the card holder's [phone] for the check [bizType] (3 / 5: the
     * temporary authorisation to use a package / stored-value card)
     */
    fun sendVerifyCode(phone: String, bizType: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/card/sendVerifyCode")
            .addParam("phone", phone)
            .addParam("biz_type", bizType)
            .asStringRequest()

    /** Checks the [code] sent to [phone] for the check [bizType] */
    fun checkVerifyCode(phone: String, code: String, bizType: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/card/checkVerifyCode")
            .addParam("phone", phone)
            .addParam("code", code)
            .addParam("biz_type", bizType)
            .asStringRequest()

    /**
     * 已开卡 of a customer, a page at a time: the cards bound to [plateNo], of the customer
     * [customerId] or the applet user [appletUid], of the type [cardType] (1 套餐卡, 2 储值卡, 0 both);
     * the page carries the valid and invalid counts
     */
    fun fetchOpenedCardList(plateNo: String, customerId: Int, appletUid: Int, cardType: Int): RequestInfo<CardPageData> =
        HttpUtil.get("v1/card/openedList")
            .addParam("plate_no", plateNo)
            .addParam("customer_id", customerId)
            .addParam("applet_uid", appletUid)
            .addParam("card_type", cardType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardPageData::class.java)) }
}
