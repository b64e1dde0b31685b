package com.dorromex.youchelai.shop.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.ConstructionCasesPageData
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.shop.entity.ServiceEntity
import com.dorromex.youchelai.shop.entity.ShareProjectEntity
import com.dorromex.youchelai.shop.entity.WashAutoBillingConfigEntity
import com.dorromex.youchelai.shop.entity.ShopCaseDetail
import com.dorromex.youchelai.shop.entity.ShopCasePage
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.KBNavItem
import com.dorromex.youchelai.shop.entity.KanbanAdItem
import com.dorromex.youchelai.shop.entity.KBSettingUiState
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.shop.entity.ServiceModelEntity
import com.dorromex.youchelai.shop.entity.SpecialEquityRecordResponse
import com.dorromex.youchelai.shop.entity.ServiceDetailInfo
import com.dorromex.youchelai.shop.entity.ShopInfo
import com.dorromex.youchelai.shop.entity.ServiceWithQueueTimeEntity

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

    /** 门店钥匙柜广告 ([AdvertiseConfigActivity] source 1): stored with the shop's settings. */
    fun addKankanFlow(config: CabinetMainConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/setting")
            .addParam("shop_cabinet_advertise", JsonUtil.gson.toJsonTree(config))
            .asStringRequest()

    /** 商户钥匙柜广告 (source 2): the merchant's cabinet advertising (the request home's merchant page sends). */
    fun addAdsFlow(config: CabinetMainConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/cabinet/advertiseConfig")
            .addParam("config", JsonUtil.gson.toJson(config))
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()

    /** The merchant's cabinet advertising as [addAdsFlow] stores it. */
    fun getCabinetConfigFlow(): RequestInfo<CabinetMainConfigEntity> =
        HttpUtil.get("v1/cabinet/advertiseConfig")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CabinetMainConfigEntity::class.java)) }

    /** 成长看板广告 of [type] (0 the merchant's, 1 the shop's), in their order. */
    fun getKanbanAds(type: Int): RequestInfo<ArrayList<KanbanAdItem>> =
        HttpUtil.get("v1/kanban/ads")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(KanbanAdItem::class.java)) }

    /** Saves the kanban ads [items] of [type] in their order. */
    fun saveKanbanAds(type: Int, items: List<KanbanAdItem>): RequestInfo<String> =
        HttpUtil.putJson("v1/kanban/ads")
            .addParam("type", type)
            .addParam("ads", JsonUtil.gson.toJsonTree(items))
            .asStringRequest()

    /** 服务共享设置: the shop's sharing models (转送 / 上门) with their areas, radius and states. */
    fun fetchShareServices(): RequestInfo<ArrayList<ServiceModelEntity>> =
        HttpUtil.get("v1/shareService/config")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceModelEntity::class.java)) }

    /** Saves the sharing models [services] as edited. */
    fun saveShareServices(services: List<ServiceModelEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/shareService/config")
            .addParam("services", JsonUtil.gson.toJsonTree(services))
            .asStringRequest()

    /** 服务项目: the shop's service tree (categories, services, items, models) for the services picker. */
    fun getServiceList(): RequestInfo<ArrayList<ServiceEntity>> =
        HttpUtil.get("v1/service/tree")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceEntity::class.java)) }

    /**
     * 门店案例 of [scope] (1 已发布, 0 未发布), a page at a time: [filterType] 1 only by the
     * [vehicleModels], 2 only by the [serviceItems], 0 by neither.
     */
    fun getShopCases(
        filterType: Int,
        vehicleModels: List<VehicleModelEntity>,
        serviceItems: List<SelectedServiceParam>,
        scope: Int
    ): RequestInfo<ShopCasePage> =
        HttpUtil.get("v1/case/shop")
            .addParam("publish_status", scope)
            .addParam("filter_type", filterType)
            .addParam("models", JsonUtil.toJson(vehicleModels))
            .addParam("services", JsonUtil.toJson(serviceItems))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopCasePage::class.java)) }

    /**
     * 施工案例, a page at a time: by the plate [search] or the VIN [uid]; [tag] 1 only by the
     * [vehicleModels], 2 only by the [services], 0 by neither.
     */
    fun getConstructionCases(
        search: String,
        uid: String,
        tag: Int,
        vehicleModels: List<VehicleModelEntity>,
        services: List<SelectedServiceParam>
    ): RequestInfo<ConstructionCasesPageData> =
        HttpUtil.get("v1/case/list")
            .addParam("search", search)
            .addParam("uid", uid)
            .addParam("tag", tag)
            .addParam("models", JsonUtil.toJson(vehicleModels))
            .addParam("services", JsonUtil.toJson(services))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ConstructionCasesPageData::class.java)) }

    /** A case [id] of the company [cid] for the case editor. */
    fun getCaseDetail(id: Int, cid: Int): RequestInfo<ShopCaseDetail> =
        HttpUtil.get("v1/case/detail")
            .addParam("id", id)
            .addParam("cid", cid)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopCaseDetail::class.java)) }

    /** Saves the case [detail] (a new one when its id is 0). */
    fun saveCase(detail: ShopCaseDetail): RequestInfo<String> =
        HttpUtil.putJson("v1/case/save")
            .addParam("case", JsonUtil.gson.toJsonTree(detail))
            .asStringRequest()

    /** Deletes the case [id]. */
    fun deleteCase(id: Int): RequestInfo<String> =
        HttpUtil.deleteJson("v1/case/delete")
            .addParam("id", id)
            .asStringRequest()

    /** 洗车自动开单: the state, the default service, the services it can bill and the wash cameras. */
    fun fetchWashConfig(): RequestInfo<WashAutoBillingConfigEntity> =
        HttpUtil.get("v1/wash/autoBilling")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WashAutoBillingConfigEntity::class.java)) }

    /** Saves the wash auto billing [config] as edited. */
    fun saveWashConfig(config: WashAutoBillingConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/wash/autoBilling")
            .addParam("state", config.state)
            .addParam("billing_service", config.defaultService)
            .asStringRequest()

    /** 共享项目 [id]: its share state, business model and prices. */
    fun getShareData(id: Int): RequestInfo<ShareProjectEntity> =
        HttpUtil.get("v1/shareService/project")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShareProjectEntity::class.java)) }

    /** Saves the share state and prices [data] of a service. */
    fun saveShareData(data: ShareProjectEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/shareService/project")
            .addParam("project", JsonUtil.gson.toJsonTree(data))
            .asStringRequest()

    /** 服务详情 of the shop's service [id]: its states, construction time, scheduling and prices. */
    fun getServiceDetail(id: Int): RequestInfo<ServiceDetailInfo> =
        HttpUtil.get("v1/shopService/detail")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ServiceDetailInfo::class.java)) }

    /** Opens ([status] 1) or closes (0) the shop's service [id]. */
    fun setStatus(id: Int, status: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/shopService/status")
            .addParam("id", id)
            .addParam("status", status)
            .asStringRequest()

    /** Whether the applet shows the shop's service [id] ([show] 1 shown). */
    fun setMiniProgramShow(id: Int, show: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/shopService/miniProgramShow")
            .addParam("id", id)
            .addParam("mini_program_show", show)
            .asStringRequest()

    /** 施工时长 of the service [c3Id]'s item [itemId]: [times] seconds (0 not set). */
    fun updateConstructionTime(c3Id: Int, itemId: Int, times: Long): RequestInfo<String> =
        HttpUtil.putJson("v1/shopService/constructionTime")
            .addParam("c3_id", c3Id)
            .addParam("item_id", itemId)
            .addParam("times", times)
            .asStringRequest()

    /** 排班时间 of the service [c3Id]'s item [itemId]: [scheduling] 1 chosen on the construction order, 0 not. */
    fun updateScheduling(c3Id: Int, itemId: Int, scheduling: Int): RequestInfo<String> =
        HttpUtil.putJson("v1/shopService/scheduling")
            .addParam("c3_id", c3Id)
            .addParam("item_id", itemId)
            .addParam("scheduling", scheduling)
            .asStringRequest()

    /** Saves the prices of the shop's service [id] as the [detail] holds them. */
    fun saveServicePrice(id: Int, detail: ServiceDetailInfo): RequestInfo<String> =
        HttpUtil.putJson("v1/shopService/price")
            .addParam("id", id)
            .addParam("detail", JsonUtil.gson.toJsonTree(detail))
            .asStringRequest()

    /**
     * 服务管理: the shop's services by category, a page at a time, of [type] (the list's tab),
     * whose name holds [keyword], of the categories [serviceIds] (none: all), with
     * [constructionDuration] (0 set, 1 not set) and [schedule] (0 not scheduled, 1 scheduled);
     * -1 filters by neither.
     */
    fun queryServices(
        type: Int = 0,
        keyword: String = "",
        serviceIds: List<Int> = emptyList(),
        constructionDuration: Int = -1,
        schedule: Int = -1
    ): RequestInfo<ServiceWithQueueTimeEntity> =
        HttpUtil.get("v1/shopService/list")
            .addParam("type", type)
            .addParam("keyword", keyword)
            .addParam("c3_service", serviceIds.joinToString(","))
            .addParam("construction_duration", constructionDuration)
            .addParam("schedule", schedule)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ServiceWithQueueTimeEntity::class.java)) }

    /** 门店基本信息 of the current shop. */
    fun fetchShopInfo(): RequestInfo<ShopInfo> =
        HttpUtil.get("v1/shop/basicInfo")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopInfo::class.java)) }

    /** Saves the shop's basic information [info] as edited (its pictures already uploaded). */
    fun updateShopInfo(info: ShopInfo): RequestInfo<String> =
        HttpUtil.putJson("v1/shop/basicInfo")
            .addParam("shop", JsonUtil.gson.toJsonTree(info))
            .asStringRequest()

    /**
     * 小票打印设置: saved with the order settings, under the name they are read with (`print`:
     * `is_automatic`, `page_size`).
     */
    fun saveBillPrintConfig(config: com.dorromex.youchelai.shop.entity.BillPrintConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/order/config")
            .addParam("print", JsonUtil.gson.toJsonTree(config))
            .asStringRequest()

    /** 门店小程序码 for the applet code dialog (its picture as `img`) */
    fun getShopQrCode(): RequestInfo<com.dorromex.youchelai.shop.entity.ShopQrCodeEntity> =
        HttpUtil.get("v1/applet/qrCode")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.shop.entity.ShopQrCodeEntity::class.java)) }
}
