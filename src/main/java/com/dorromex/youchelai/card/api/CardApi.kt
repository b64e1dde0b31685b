package com.dorromex.youchelai.card.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.card.entity.CardPageData
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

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
}
