package com.dorromex.youchelai.hardware.tool

import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter

/** Where a station camera's live picture is watched. */
object LiveAddressManager {
    /** The live view of the camera [sn] of [type]; a camera without a serial number has none. */
    fun getLiveNavigator(sn: String, type: HardwareTypeEnum = HardwareTypeEnum.WORKSTATION_LIVE_CAMERA): RouteNavigation? =
        if (sn.isEmpty()) null else HardwareRouter.toLiveCamera(type, sn)
}
