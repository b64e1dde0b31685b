package com.dorromex.youchelai.shop.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.KBNavItem
import com.dorromex.youchelai.shop.entity.KBSettingUiState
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

    /** 增收大屏底部导航: the entries in their order with their states. */
    fun navList(): RequestInfo<ArrayList<KBNavItem>> =
        HttpUtil.get("v1/kanban/nav")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(KBNavItem::class.java)) }

    /** Saves the bottom navigation [items] in their order. */
    fun saveNavList(items: List<KBNavItem>): RequestInfo<String> =
        HttpUtil.putJson("v1/kanban/nav")
            .addParam("nav", JsonUtil.gson.toJsonTree(items))
            .asStringRequest()

    /** 增收大屏设置 of the shop. */
    fun fetchSetting(): RequestInfo<KBSettingUiState> =
        HttpUtil.get("v1/kanban/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(KBSettingUiState::class.java)) }

    /** 摄像头识别车辆推送: [allDayPush] 1 all day, 0 in business hours only. */
    fun saveCameraRecognitionConfig(allDayPush: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/setting")
            .addParam("all_day_push", allDayPush)
            .asStringRequest()

    /** 摄像头直播与回放: [open] 1 shown. */
    fun saveCameraLiveReplayConfig(open: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/setting")
            .addParam("is_open_playback", open)
            .asStringRequest()

    /** 小程序钥匙柜: the applet's key-cabinet settings [config] (as the shop settings load them). */
    fun saveCabinetConfig(config: AppletCabinetConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/setting")
            .addParam("applet_cabinet_config", JsonUtil.gson.toJsonTree(config))
            .asStringRequest()
}
