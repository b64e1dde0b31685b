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
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.shop.config.BillPrintConfigActivity
import com.dorromex.youchelai.shop.entity.BillPrintConfigEntity

/**
 * The pages the shop settings list opens, one member per row. The camera pages and the key
 * cabinet's reserve state have no path in the route tables: they are opened by class name.
 */
object ShopRoutes {
    /** 钥匙柜预约状态 ([state] 1 reservable); the page returns the picked state under "state". */
    fun reserveState(state: Int): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(ReserveStateCabinetConfigActivity::class.java.name).putInt("state", state)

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
    fun cameraRecognition(entity: CameraPushStatusEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(CameraRecognitionConfigActivity::class.java.name).putInt("state", entity.status)

    /** 摄像头直播与回放 */
    fun cameraShowLiveAndPlayback(entity: CameraReplayStateEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(CameraLiveReplayConfigActivity::class.java.name).putInt("status", entity.state)

    /** 小程序详情 [id] */
    fun miniProgramDetail(id: Int): RouteNavigation =
        RouteNavigation("/home/appletSetting").putInt("id", id)

    /** 小票打印设置 with the current settings [print] (`print_config`) */
    fun billPrintConfig(print: BillPrintConfigEntity): RouterProvider.ScreenNavigation =
        RouterProvider.ScreenNavigation(BillPrintConfigActivity::class.java.name).putParcelable("print_config", print)
}
