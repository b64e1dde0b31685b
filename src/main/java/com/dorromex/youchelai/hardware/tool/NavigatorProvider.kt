package com.dorromex.youchelai.hardware.tool

import android.content.Context
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.route.HardwareRouter

/**
 * The pages the work-station home's cards open: a work station's records and a station camera's
 * live view.
 */
object NavigatorProvider {
    /** The records of the work station [workstationId] (its id goes in as "workstation_id"). */
    fun workstationRoute(workstationId: Int) =
        PageRoute(RouteNavigation("/hardware/details")).withParam("workstation_id", workstationId)

    /** The live view of the station camera [sn]; a camera without a serial number opens nothing. */
    fun cameraRoute(sn: String): PageRoute? =
        if (sn.isEmpty()) null else PageRoute(HardwareRouter.toLiveCamera(HardwareTypeEnum.WORKSTATION_LIVE_CAMERA, sn))

    /** A page with its extras, opened from the current screen or from a context. */
    class PageRoute(private val navigation: RouteNavigation) {
        fun withParam(key: String, value: Int) = apply { navigation.putInt(key, value) }

        fun start() = navigation.navigateCurrent()

        fun startFrom(context: Context) = navigation.navigateContext(context)
    }
}
