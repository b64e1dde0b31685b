package com.dorromex.youchelai.shop.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.shop.entity.SpecialEquityRecordResponse

/**
 * The shop module's requests (the name its callers give it). The paths follow the app's
 * "v1/<thing>/<action>" naming; the real server's paths are not known.
 */
object KanbanAdsRepository {
    /** 特别优惠发放记录: a page of the special equity distribution records. */
    fun specialEquityRecords(): RequestInfo<SpecialEquityRecordResponse> =
        HttpUtil.get("v1/specialEquity/record")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SpecialEquityRecordResponse::class.java)) }

    /** Stores the follow push [pushInfo] (the request the home module's shop settings send). */
    fun savePushInfo(pushInfo: PushInfoEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/pushConfig")
            .addParam("shop_follow", JsonUtil.gson.toJsonTree(pushInfo))
            .asStringRequest()

    /** 营业状态 of the applet: [state] 0 营业, 1 暂停, -1 即将开业. */
    fun updateBusinessState(state: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/applet/businessState")
            .addParam("suspend", state)
            .asStringRequest()
}
