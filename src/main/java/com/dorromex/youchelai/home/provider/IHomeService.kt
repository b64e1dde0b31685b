/*
 * Defines the contract that other modules use to reach home-module features without depending on
 * its classes, extending IServiceProvider and implemented by the routed HomeServiceImpl. It holds
 * three kinds of members: getters for shared EventChannel instances through which publishers and
 * subscribers exchange state changes, lookups that return RequestInfo objects, and RouteNavigation
 * builders for opening home-module screens. Two methods declare JSONException because they parse
 * JSON that callers supply.
 */
package com.dorromex.youchelai.home.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.push.entity.PushEntity
import com.dorromex.youchelai.shop.entity.IconEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import org.json.JSONException
import com.dorromex.youchelai.common.entity.UserEntity

/**
 * 首页服务模块提供
 *
 */
interface IHomeService : IServiceProvider {
    /**
     * 获取任务通知阅读状态改变事件
     */
    fun getTaskNoticeReadEvent(): EventChannel<Int>

    /**
     * 获取订单详情页
     */
    fun navigateToOrderDetail(orderId: Long, type: Long): RouteNavigation

    /**
     * 获取系统通知
     */
    @Throws(JSONException::class)
    fun navigateToSystemNotice(data: PushEntity): RouteNavigation

    /**
     * 打开应用事件
     */
    fun getOpenAppEvent(): EventChannel<Int>

    /**
     * 安装新应用事件
     */
    fun getInstalledNewAppEvent(): EventChannel<Unit>

    /**
     * 小程序首页服务导航事件
     */
    fun getMpHomeServiceNavEvent(): EventChannel<ArrayList<IconEntity>>

    /**
     * 获取车辆编号
     */
    fun getVehicleNumber(type: Int): RequestInfo<String>

    /**
     * 查询营业状态
     */
    fun getBusinessFlag(): RequestInfo<Boolean>

    /**
     * 获取还车码改变事件
     */
    fun getReturnCodeChangedEvent(): EventChannel<Boolean>

    /**
     * 获取车辆报告页
     */
    fun navigateToVehicleReport(
        billId: Int,
        reportNumber: String,
        vehicle: VehicleEntity,
        h5Entrance: H5Entrance
    ): RouteNavigation?

    /**
     * 打开车辆报告
     */
    @Throws(JSONException::class)
    fun openVehicleReport(data: String)

    /**
     * 获取刷新接车相机配置事件
     */
    fun getRefreshApproachCameraConfigEvent(): EventChannel<Unit>


    /**
     * Returns a RequestInfo for the current user rather than the user itself, so the caller gets
     * the UserEntity through that request. HomeServiceImpl forwards this call to HomeRepository.
     */
    fun getCurrentUser(): RequestInfo<UserEntity>

    /**
     * 默认页面
     */
    fun navigateToDefaultPage(): RouteNavigation

    /**
     * 主页面
     */
    fun navigateToMainPage(): RouteNavigation

    /**
     * 切换tab
     */
    fun navigateToTab(tabIndex: Int): RouteNavigation

    /**
     * 首页
     */
    fun navigateToHome(): RouteNavigation
}
