/*
 * Exposes home-module features to other modules through the IHomeService contract, registered with
 * ARouter under the "/home/service" path. Most methods forward to a shared singleton: event
 * getters return HomeEvent channels, data lookups return HomeRepository request objects, and
 * navigation methods return RouteNavigator results. Only navigateToSystemNotice and
 * openVehicleReport do their own work, parsing a JSON payload before routing.
 */
package com.dorromex.youchelai.home.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.youchelai.home.event.HomeEvent
import com.dorromex.youchelai.push.entity.PushEntity
import com.dorromex.youchelai.home.route.RouteNavigator
import com.dorromex.lib.net.RequestInfo
import org.json.JSONException
import org.json.JSONObject
import com.dorromex.youchelai.home.repository.HomeRepository
import com.dorromex.youchelai.common.entity.UserEntity

/**
 * 首页服务模块提供Service
 *
 */
@Route(path = "/home/service")
class HomeServiceImpl : IHomeService {
    override fun getTaskNoticeReadEvent() = HomeEvent.taskNoticeReadEvent

    override fun navigateToOrderDetail(orderId: Long, type: Long) =
        RouteNavigator.navigateToOrderDetail(orderId, type)

    /**
     * Throws JSONException if extra is not valid JSON or lacks id, content or title. The notice's
     * fourth argument is fixed at 0, and its time is the push's creation date.
     */
    @Throws(JSONException::class)
    override fun navigateToSystemNotice(data: PushEntity): RouteNavigation {
        val obj = JSONObject(data.extra)
        return RouteNavigator.navigateToSystemNotice(
            SystemNoticeEntity(
                obj.getInt("id"),
                obj.getString("content"),
                obj.getString("title"),
                0,
                time = data.createDate,
            )
        )
    }

    override fun getOpenAppEvent() = HomeEvent.openAppEvent

    override fun getInstalledNewAppEvent() = HomeEvent.installedNewAppEvent

    override fun getMpHomeServiceNavEvent() = HomeEvent.mpHomeServiceNavEvent

    override fun getVehicleNumber(type: Int) = HomeRepository.getVehicleNumber(type)

    override fun getBusinessFlag() = HomeRepository.getBusinessFlag()

    override fun getReturnCodeChangedEvent() = HomeEvent.returnCodeChangedEvent

    @Throws(JSONException::class)
    override fun openVehicleReport(data: String) {
        // The payload must hold a nested vehicle object plus type and report_number, or
        // JSONException is thrown before any navigation.
        val obj = JSONObject(data)
        JsonUtil.parseObject(obj.getJSONObject("vehicle").toString(), VehicleEntity::class.java)
            ?.let {
                RouteNavigator.navigateToVehicleReport(
                    obj.getInt("type"),
                    obj.getString("report_number"), it, H5Entrance.BUSINESS
                )?.navigateCurrent()
            }
    }

    /**
     * Unlike openVehicleReport, this returns the possibly null navigation without calling it, so
     * the caller decides when to navigate.
     */
    override fun navigateToVehicleReport(
        billId: Int,
        reportNumber: String,
        vehicle: VehicleEntity,
        h5Entrance: H5Entrance
    ): RouteNavigation? {
        return RouteNavigator.navigateToVehicleReport(
            billId,
            reportNumber,
            vehicle,
            h5Entrance
        )
    }

    override fun getRefreshApproachCameraConfigEvent() =
        HomeEvent.refreshApproachCameraConfigEvent

    override fun getCurrentUser(): RequestInfo<UserEntity> {
        return HomeRepository.getCurrentUser()
    }

    override fun navigateToDefaultPage(): RouteNavigation {
        return RouteNavigator.navigateToDefaultPage()
    }

    override fun navigateToMainPage(): RouteNavigation {
        return RouteNavigator.navigateToMainPage()
    }

    override fun navigateToTab(tabIndex: Int): RouteNavigation {
        return RouteNavigator.navigateToTab(tabIndex)
    }

    override fun navigateToHome(): RouteNavigation {
        return RouteNavigator.navigateToHome()
    }
}
