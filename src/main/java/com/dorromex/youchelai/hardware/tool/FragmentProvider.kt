package com.dorromex.youchelai.hardware.tool

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.live.StationHomeFragment
import com.dorromex.youchelai.hardware.route.LiveFragmentFactory

/**
 * The five tab pages of 工位直播 (StationHomeActivity), in the order of its tabs: today's
 * overview, the station cameras, the abnormal stations, the construction records and the camera
 * configuration. The routed pages are looked up by their routes.
 */
object FragmentProvider {
    fun createHomeFragment(): Fragment = StationHomeFragment()

    /** The live pictures of the [type] cameras. */
    @Suppress("UNUSED_PARAMETER")
    fun createDeviceFragment(type: HardwareTypeEnum): Fragment = RouteNavigation("/hardware/cameraLiveList").getFragment()

    fun createStationFragment(): Fragment = RouteNavigation("/hardware/stationAbnormalFragment").getFragment()

    /** The work stations' construction replays; null when the page is not registered. */
    fun createRecordFragment(): Fragment? =
        RouteNavigation("/hardware/shopReplayFragment")
            .putSerializable("replay_type", HardwareTypeEnum.WORKSTATION_LIVE_CAMERA)
            .getFragment()

    fun createConfigFragment(type: HardwareTypeEnum, autoToDeviceType: HardwareTypeEnum?) =
        LiveFragmentFactory.createCameraMonitorConfigFragment(type, autoToDeviceType)
}
