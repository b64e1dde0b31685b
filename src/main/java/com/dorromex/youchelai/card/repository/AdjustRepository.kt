package com.dorromex.youchelai.card.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.card.entity.CardRecordListData
import com.dorromex.youchelai.card.entity.CardUnboundConfigEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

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
}
