package com.dorromex.youchelai.shop.route

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.shop.cabinet.ReserveStateCabinetConfigActivity
import com.dorromex.youchelai.shop.config.CameraLiveReplayConfigActivity
import com.dorromex.youchelai.shop.config.CameraRecognitionConfigActivity
import com.dorromex.youchelai.shop.entity.AppletBusinessStateEntity
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.CameraPushStatusEntity
import com.dorromex.youchelai.shop.entity.CameraReplayStateEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * The pages the shop settings list opens, one member per row. The camera pages and the key
 * cabinet's reserve state have no path in the route tables: they are handed to the router under
 * the module's own paths when first asked for.
 */
object ShopRoutes {
    private const val CAMERA_RECOGNITION = "/shop/cameraRecognitionConfig"
    private const val CAMERA_LIVE_REPLAY = "/shop/cameraLiveReplayConfig"
    private const val RESERVE_STATE = "/shop/reserveStateCabinetConfig"

    /** The module's pages that no route table names, by the path the router is given for each. */
    private val pages by lazy {
        addRouteItem(RouteItem(CAMERA_RECOGNITION, CameraRecognitionConfigActivity::class.java.name, "", ""))
        addRouteItem(RouteItem(CAMERA_LIVE_REPLAY, CameraLiveReplayConfigActivity::class.java.name, "", ""))
        addRouteItem(RouteItem(RESERVE_STATE, ReserveStateCabinetConfigActivity::class.java.name, "", ""))
    }

    /** 钥匙柜预约状态 ([state] 1 reservable); the page returns the picked state under "state". */
    fun reserveState(state: Int): RouteNavigation {
        pages
        return RouteNavigation(RESERVE_STATE).putInt("state", state)
    }

    /** 服务管理 */
    fun shopManagement(): RouteNavigation = RouteNavigation("/shop/serviceList")

    /** 跟进消息推送 */
    fun followMessage(entity: PushInfoEntity): RouteNavigation =
        RouteNavigation("/shop/followPushConfig").putParcelable("follow_push_config", entity)

    /** 电子屏幕广告设置 of [source] (1: the [entity] given) */
    fun cabinetMain(source: Int, entity: CabinetMainConfigEntity): RouteNavigation =
        ShopRouter.toAdvertiseConfig(source, entity)

    /** 成长看板广告 of [type] */
    fun growthKanbanAds(type: Int): RouteNavigation = ShopRouter.toGrowthKanbanAds(type)

    /** 增收大屏底部导航 */
    fun growthKanbanBottomNav(): RouteNavigation = ShopRouter.getNavigator()

    /** 小程序钥匙柜 */
    fun enableCabinet(entity: AppletCabinetConfigEntity): RouteNavigation =
        RouteNavigation("/shop/appletCabinetConfig").putParcelable("config", entity)

    /** 洗车自动开单 */
    fun vehicleWashAutoBilling(): RouteNavigation = RouteNavigation("/shop/washAutoBilling")

    /** 门店基本信息 */
    fun basicInfo(): RouteNavigation = RouteNavigation("/shop/shopBasicInfo")

    /** 暂停营业 */
    fun suspendBusiness(entity: AppletBusinessStateEntity): RouteNavigation =
        RouteNavigation("/shop/appletBusinessState").putInt("business_state", entity.suspend)

    /** 预约单设置: the route tables name no screen for it (null) */
    fun appointmentOrderSetting(): RouteNavigation? = null

    /** 钥匙柜语音提示: the route tables name no screen for it (null) */
    fun cabinetVoicePrompt(): RouteNavigation? = null

    /** 摄像头识别车辆推送 */
    fun cameraRecognition(entity: CameraPushStatusEntity): RouteNavigation {
        pages
        return RouteNavigation(CAMERA_RECOGNITION).putInt("state", entity.status)
    }

    /** 摄像头直播与回放 */
    fun cameraShowLiveAndPlayback(entity: CameraReplayStateEntity): RouteNavigation {
        pages
        return RouteNavigation(CAMERA_LIVE_REPLAY).putInt("status", entity.state)
    }

    /** 小程序详情 [id] */
    fun miniProgramDetail(id: Int): RouteNavigation =
        RouteNavigation("/home/appletSetting").putInt("id", id)
}
