package com.dorromex.youchelai.card.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.card.entity.CardConfigEntity
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.member.entity.MemberEntity

/**
 * The card module's requests about a vehicle's or a customer's cards. The paths follow the naming
 * of the app's other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object CardApi {
    /** The opened cards of the type [cardType] bound to the vehicle [plateNo], a page at a time */
    fun getCardList(plateNo: String, cardType: Int): RequestInfo<CardPageData> =
        HttpUtil.get("v1/card/vehicleCards")
            .addParam("plate_no", plateNo)
            .addParam("card_type", cardType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardPageData::class.java)) }

    /**
     * The cards of a customer, a page at a time: the customer [id], or the [phone] with the applet
     * user [appletUid]
     */
    fun requestCustomerCards(id: Int, phone: String, appletUid: Int): RequestInfo<CardPageData> =
        HttpUtil.get("v1/card/customerCards")
            .addParam("id", id)
            .addParam("phone", phone)
            .addParam("applet_uid", appletUid)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardPageData::class.java)) }

    /** The member entry of the customer [customerId] (or of [phone] when the id is 0) */
    fun getMemberInfo(customerId: Int, phone: String): RequestInfo<MemberEntity> =
        HttpUtil.get("v1/member/info")
            .addParam("customer_id", customerId)
            .addParam("phone", phone)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MemberEntity::class.java)) }

    /** Sends a verification code to the card holder's [phone] (the holder-phone check, no business type) */
    fun sendVerifyCode(phone: String): RequestInfo<String> =
        HttpUtil.postJson("v1/card/sendVerifyCode")
            .addParam("phone", phone)
            .asStringRequest()

    /** Checks the [code] sent to the holder's [phone] */
    fun checkVerifyCode(phone: String, code: String): RequestInfo<String> =
        HttpUtil.postJson("v1/card/checkVerifyCode")
            .addParam("phone", phone)
            .addParam("code", code)
            .asStringRequest()

    /** The card template [id] as the editor fills it in */
    fun getCardConfig(id: Int): RequestInfo<CardConfigEntity> =
        HttpUtil.get("v1/card/config")
            .addParam("card_conf_id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardConfigEntity::class.java)) }

    /** Saves the card template [card] (its id 0: a new one) with its state */
    fun updateCard(card: CardConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/card/config")
            .addFields(card)
            .asStringRequest()

    /** Deletes the card template [id] (the editor's delete button) */
    fun createCard(id: Int): RequestInfo<String> =
        HttpUtil.deleteJson("v1/card/config")
            .addParam("card_conf_id", id)
            .asStringRequest()

    /** The shop's own renewal amounts (in cents) offered besides the fixed ones */
    fun getRenewalList(): RequestInfo<ArrayList<Int>> =
        HttpUtil.get("v1/card/renewalConfig")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(Int::class.javaObjectType)) }

    /** Saves the shop's own renewal amounts [amounts] */
    fun saveRenewalList(amounts: List<Int>): RequestInfo<String> =
        HttpUtil.putJson("v1/card/renewalConfig")
            .addParam("renewal_list", ArrayList(amounts))
            .asStringRequest()

    /** Sends the temporary-authorisation code to the card holder's [phone] */
    fun sendTempAuthorizationCode(phone: String): RequestInfo<String> =
        HttpUtil.postJson("v1/card/sendTempAuthCode")
            .addParam("phone", phone)
            .asStringRequest()

    /** Checks the temporary-authorisation [code] sent to [phone] */
    fun verifyTempAuthorizationCode(phone: String, code: String): RequestInfo<String> =
        HttpUtil.postJson("v1/card/checkTempAuthCode")
            .addParam("phone", phone)
            .addParam("code", code)
            .asStringRequest()
}
