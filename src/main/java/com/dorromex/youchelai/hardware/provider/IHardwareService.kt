package com.dorromex.youchelai.hardware.provider

import com.dorromex.youchelai.hardware.entity.HardwareDetail
import com.dorromex.youchelai.hardware.entity.HardwareInfo
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum

import com.dorromex.lib.net.RequestInfo
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.hardware.entity.CameraOvertimeEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.youchelai.hardware.entity.AttendanceWithGroupEntity
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
interface IHardwareService : IServiceProvider {

    fun getHardwarePath(): String

    fun getHardwareEditPath(): String

    fun getHardwareDetailPath(): String

    /**
     * Defaults declared here apply to every implementation; a null type is passed on to the router
     * unchanged.
     */
    fun toHardWare(hte: HardwareTypeEnum? = null): RouteNavigation

    fun toHardwareByType(type: HardwareTypeEnum): RouteNavigation

    fun toAttendance(): RouteNavigation

    fun toHardwareBySn(type: HardwareTypeEnum, sn: String): RouteNavigation

    fun getHardwareList(): RequestInfo<HardwareInfo>

    /** The shop's hardware overview ([getHardwareList]) for its [HardwareInfo.overtime] switch, under the name the reception flow asks for it by. */
    fun overtimeConfig(): RequestInfo<HardwareInfo> = getHardwareList()

    fun getHardwareInfo(id: Int): RequestInfo<HardwareDetail>

    fun toCabinetHome(): RouteNavigation

    fun toWorkstationHome(): RouteNavigation

    /**
     * Callers that omit the station pass 0.
     */
    fun toStationHome(station: Int = 0): RouteNavigation

    /** 车辆到店: the list of the shop's cameras, as a page of the arrivals screen */
    fun createCameraListFragment(): Fragment

    /** 接车超时: how many vehicles stay in the reception area past their time */
    fun getReceptionOvertime(): RequestInfo<CameraOvertimeEntity>

    /** 智能柜主屏 of [type] */
    fun toCabinetMain(type: Int): RouteNavigation

    /** 工位管理: the shop's work stations. */
    fun workstationListRoute(): RouteNavigation

    /** The device list of [type] (work-station cameras by station); [editable] lets it be edited. */
    fun configRoute(type: HardwareTypeEnum, editable: Boolean): RouteNavigation

    /** The shop's attendance machines, by shop (the attendance methods' device choice). */
    fun requestChain(): RequestInfo<ArrayList<AttendanceWithGroupEntity>>

    /** The key cabinets, by group. */
    fun createChain(): RequestInfo<ArrayList<CabinetGroupEntity>>

    /** Posted when the cameras' configuration changes elsewhere; the camera pages reload it. */
    val liveEvent: EventChannel<Unit>

    /** The records of the work station [workstationId]. */
    fun liveRoute(workstationId: Int): RouteNavigation
}
