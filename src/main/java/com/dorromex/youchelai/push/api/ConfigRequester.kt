/*
 * Builds the two push-setting requests on the same path: a GET that reads the list of push
 * configs, and a form PUT that writes one config back. Each request gets its headers from HttpTool
 * before it is wrapped in a RequestInfo.
 */
package com.dorromex.youchelai.push.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.PushConfigEntity
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * Requests of the push settings: the switches of each app type for the logged-in user.
 */
object ConfigRequester {
    /** 推送设置列表 */
    fun getPushConfig(): RequestInfo<ArrayList<PushConfigEntity>> {
        // ListParser turns the response into an ArrayList of PushConfigEntity, one entry for each
        // config the server returns.
        return HttpUtil.get("v1/push/config")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(PushConfigEntity::class.java)) }
    }

    /** Stores the switches of one app type [config] */
    fun save(config: PushConfigEntity): RequestInfo<String> {
        // Each switch is sent as its toString() text in its own form field, so the whole entity is
        // written in one request. A field added to PushConfigEntity is not sent until it gets its
        // own addParam here.
        return HttpUtil.putForm("v1/push/config")
            .addParam("id", config.id.toString())
            .addParam("type", config.type.toString())
            .addParam("status", config.status.toString())
            .addParam("notice_center", config.noticeCenter.toString())
            .addParam("banner", config.banner.toString())
            .addParam("bubble", config.bubble.toString())
            .addParam("voice", config.voice.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
    }
}
