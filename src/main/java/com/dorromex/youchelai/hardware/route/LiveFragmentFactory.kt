package com.dorromex.youchelai.hardware.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.config.CameraMonitorConfigFragment
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.tool.FragmentProvider

/**
 * The tab pages of 门店直播 (ShopLiveActivity): the live cameras, the replays, the abnormal
 * stations and the camera configuration. The routed pages are looked up by their routes (null
 * when a route is not registered).
 */
object LiveFragmentFactory {
    fun createLiveFragment(): Fragment? = RouteNavigation("/hardware/cameraLiveList").getFragment()

    /** The shop's event and construction replays. */
    fun createReplayFragment(): Fragment =
        RouteNavigation("/hardware/shopReplayFragment")
            .putSerializable("replay_type", HardwareTypeEnum.SHOP_LIVE_CAMERA)
            .getFragment()

    /** The replays of the [type] cameras (ShopLiveReplayFragment's first tab). */
    fun createCameraReplayFragment(type: HardwareTypeEnum): Fragment =
        RouteNavigation("/hardware/shopReplayFragment")
            .putSerializable("replay_type", type)
            .getFragment()

    /** The work stations' construction replays (ShopLiveReplayFragment's second tab); null when the page is not registered. */
    fun createRecordFragment(): Fragment? = FragmentProvider.createRecordFragment()

    fun createAbnormalFragment(): Fragment? = RouteNavigation("/hardware/stationAbnormalFragment").getFragment()

    /**
     * The camera configuration of the [cameraType] cameras; [autoToDeviceType], when given, opens
     * that kind's device list once the page is up.
     */
    fun createCameraMonitorConfigFragment(cameraType: HardwareTypeEnum, autoToDeviceType: HardwareTypeEnum?) =
        CameraMonitorConfigFragment().apply {
            arguments = bundleOf("camera_type" to cameraType, "auto_to_device_type" to autoToDeviceType)
        }
}
