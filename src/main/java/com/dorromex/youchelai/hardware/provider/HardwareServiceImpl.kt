/*
 * Serves as the hardware module's provider, registered under a route path so other modules can
 * reach hardware screens and data through IHardwareService without depending on this module's
 * classes. It holds no state. Navigation calls go to HardwareRouter, and requests go to
 * HardwareApi or CameraApi. The camera-config event comes from HardwareEvent. Two routes are built
 * here from literal paths instead.
 */
package com.dorromex.youchelai.hardware.provider

import com.dorromex.youchelai.hardware.api.HardwareApi
import com.dorromex.youchelai.hardware.entity.HardwareDetail
import com.dorromex.youchelai.hardware.entity.HardwareInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.hardware.route.HardwareRouter
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.hardware.entity.CameraOvertimeEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.hardware.api.CameraApi
import com.dorromex.youchelai.hardware.entity.AttendanceWithGroupEntity
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.event.HardwareEvent

/**
 * Callers that look this provider up through ARouter must use exactly this path.
 */
@Route(path = "/hardware/service")
class HardwareServiceImpl : IHardwareService {
    override fun getHardwarePath(): String {
        return HardwareRouter.getHardwarePath()
    }

    override fun toHardWare(hte: HardwareTypeEnum?): RouteNavigation {
        return HardwareRouter.toHardware(hte)
    }

    override fun toHardwareByType(type: HardwareTypeEnum): RouteNavigation {
        // Only ATTENDANCE, WORKSTATION_LIVE_CAMERA and CABINET have dedicated screens. Every other
        // type, including a new enum value, falls to toHardwareDefault with the type passed
        // through unchanged.
        return when(type) {
            HardwareTypeEnum.ATTENDANCE -> {
                HardwareRouter.toAttendance()
            }
            HardwareTypeEnum.WORKSTATION_LIVE_CAMERA -> {
                HardwareRouter.toLiveCamera()
            }
            HardwareTypeEnum.CABINET -> {
                HardwareRouter.toCabinet()
            }
            else -> {
                HardwareRouter.toHardwareDefault(type)
            }
        }
    }

    override fun toHardwareBySn(type: HardwareTypeEnum, sn: String): RouteNavigation {
        // The router gets the enum's type field rather than the enum itself.
        return HardwareRouter.hardwareBySn(type.type, sn = sn)
    }

    override fun getHardwareList(): RequestInfo<HardwareInfo> {
        return HardwareApi.getHardwareList()
    }

    override fun toAttendance(): RouteNavigation {
        return HardwareRouter.toAttendance()
    }

    override fun getHardwareInfo(id: Int): RequestInfo<HardwareDetail> {
        return HardwareApi.getHardwareInfo(id)
    }

    override fun getHardwareEditPath(): String {
        return HardwareRouter.getHardwareEditPath()
    }

    override fun getHardwareDetailPath(): String {
        return HardwareRouter.getHardwareDetailPath()
    }

    override fun toCabinetHome(): RouteNavigation {
        return HardwareRouter.toCabinetHome()
    }

    override fun toWorkstationHome(): RouteNavigation {
        return HardwareRouter.toWorkstationHome()
    }

    override fun toStationHome(station: Int): RouteNavigation {
        return HardwareRouter.toStationHome(station)
    }

    override fun createCameraListFragment(): Fragment = HardwareRouter.createCameraListFragment()

    override fun getReceptionOvertime(): RequestInfo<CameraOvertimeEntity> = HardwareApi.getReceptionOvertime()

    override fun toCabinetMain(type: Int): RouteNavigation = HardwareRouter.toCabinetMain(type)

    /**
     * This path is a literal, not taken from HardwareRouter, so it must match the destination
     * page's registered route by hand.
     */
    override fun workstationListRoute(): RouteNavigation = RouteNavigation("/hardware/stationManagement")

    /**
     * This differs from toHardwareByType. Only WORKSTATION_LIVE_CAMERA gets its own screen here,
     * while ATTENDANCE and CABINET go to the default screen along with the rest, and editable
     * reaches either screen.
     */
    override fun configRoute(type: HardwareTypeEnum, editable: Boolean): RouteNavigation =
        if (type == HardwareTypeEnum.WORKSTATION_LIVE_CAMERA) HardwareRouter.toLiveCamera(editable)
        else HardwareRouter.toHardwareDefault(type, editable)

    override fun requestChain(): RequestInfo<ArrayList<AttendanceWithGroupEntity>> = CameraApi.getAttendanceGroups()

    override fun createChain(): RequestInfo<ArrayList<CabinetGroupEntity>> = CameraApi.getCabinetGroups()

    /**
     * The getter returns HardwareEvent's channel on each access. This class keeps no channel of
     * its own.
     */
    override val liveEvent: EventChannel<Unit> get() = HardwareEvent.modifyCameraMonitorConfigEvent

    /**
     * The id travels under the key "workstation_id", which the "/hardware/details" page has to
     * read back by that same key.
     */
    override fun liveRoute(workstationId: Int): RouteNavigation =
        RouteNavigation("/hardware/details").putInt("workstation_id", workstationId)
}
