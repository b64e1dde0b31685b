package com.dorromex.youchelai.hardware.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.CabinetGroupEntity
import com.dorromex.youchelai.hardware.entity.DeviceBasicEntity
import com.dorromex.youchelai.hardware.entity.HardwareCategoryEntity
import com.dorromex.youchelai.hardware.entity.DeviceStateEntity
import com.dorromex.youchelai.hardware.entity.BindDeviceEntity
import com.dorromex.youchelai.hardware.entity.AttendanceWithGroupEntity
import com.dorromex.youchelai.hardware.entity.StationCameraGroupEntity
import com.dorromex.youchelai.hardware.entity.StationReorderEntity
import com.dorromex.youchelai.hardware.entity.CameraMonitorConfigEntity
import com.dorromex.youchelai.hardware.entity.StationTodayFactsEntity
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.hardware.entity.DeviceDetailEntity
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.dorromex.youchelai.hardware.entity.AttendanceListEntity
import com.dorromex.youchelai.hardware.entity.StationCameraListEntity
import com.dorromex.youchelai.hardware.entity.CameraPrinterPageData
import com.dorromex.youchelai.hardware.entity.WashArmsConfigEntity
import com.dorromex.youchelai.hardware.entity.StationVehicleListEntity

/**
 * Requests of the hardware screens. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object CameraApi {
    /** 设备分类: each kind of device with whether the shop has any and how many are on- and offline. */
    fun fetchHardwareList(): RequestInfo<ArrayList<HardwareCategoryEntity>> =
        HttpUtil.get("v1/hardware/categories")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(HardwareCategoryEntity::class.java)) }

    /** 添加设备: the device [sn] of [type], shown under [name]. */
    fun addDevice(type: HardwareTypeEnum, sn: String, name: String): RequestInfo<String> =
        HttpUtil.postJson("v1/hardware/add")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .addParam("device_name", name)
            .asStringRequest()

    /**
     * Adds the camera [sn] of [type] to the work station [stationId] under [name]; [showOnApplet]
     * is 1 when the mini program shows its picture, [defaultCamera] marks the station's main
     * plate-recognition camera.
     */
    fun addCamera(
        type: HardwareTypeEnum,
        sn: String,
        name: String,
        stationId: Int,
        showOnApplet: Int,
        defaultCamera: Boolean,
        position: Int,
    ): RequestInfo<String> =
        HttpUtil.postJson("v1/camera/add")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .addParam("name", name)
            .addParam("station_id", stationId)
            .addParam("show_on_applet", showOnApplet)
            .addParam("is_default", if (defaultCamera) 1 else 0)
            .addParam("position", position)
            .asStringRequest()

    /** Saves the camera [sn]'s name, mini-program flag, main-camera flag and position. */
    fun updateCamera(
        type: HardwareTypeEnum,
        sn: String,
        name: String,
        showOnApplet: Int,
        defaultCamera: Boolean,
        position: Int,
    ): RequestInfo<String> =
        HttpUtil.putJson("v1/camera/update")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .addParam("name", name)
            .addParam("show_on_applet", showOnApplet)
            .addParam("is_default", if (defaultCamera) 1 else 0)
            .addParam("position", position)
            .asStringRequest()

    /** The cabinet groups' order: each group's id with its sort value. */
    fun sortCabinetGroups(groups: List<CabinetGroupEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/cabinetGroup/sort")
            .addParam("groups", groups.map { mapOf("id" to it.id, "sort" to it.sort) })
            .asStringRequest()

    /** The cabinets' order: each cabinet's serial number with its sort value. */
    fun sortCabinets(cabinets: ArrayList<DeviceBasicEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/cabinet/sort")
            .addParam("cabinets", cabinets)
            .asStringRequest()

    /** 工位直播 today: the shop's overview and each work station's card. */
    fun getStationTodayFacts(): RequestInfo<StationTodayFactsEntity> =
        HttpUtil.get("v1/workstation/todayFacts")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StationTodayFactsEntity::class.java)) }

    /** 摄像头配置: the camera counts by kind, the station count and the warning switches. */
    fun loadConfig(): RequestInfo<CameraMonitorConfigEntity> =
        HttpUtil.get("v1/camera/monitorConfig")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraMonitorConfigEntity::class.java)) }

    /** Saves the warning switches and the station's valid duration. */
    fun saveConfig(config: CameraMonitorConfigEntity.ConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/camera/monitorConfig")
            .addParam("ws_no_order", config.wsNoOrder)
            .addParam("ws_no_uniforms", config.wsNoUniforms)
            .addParam("no_uniforms", config.noUniforms)
            .addParam("valid_duration", config.validDuration)
            .asStringRequest()

    /** 工位管理: the shop's work stations with their service types. */
    fun fetchStations(): RequestInfo<ArrayList<StationCameraGroupEntity>> =
        HttpUtil.get("v1/workstation/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StationCameraGroupEntity::class.java)) }

    /** A new work station. */
    fun createStation(station: StationCameraGroupEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/workstation/add")
            .addParam("workstation", station.workstation)
            .addParam("service_type", station.serviceType)
            .asStringRequest()

    /** The name and service types of the work station [station]. */
    fun updateStation(station: StationCameraGroupEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/workstation/update")
            .addParam("id", station.id)
            .addParam("workstation", station.workstation)
            .addParam("service_type", station.serviceType)
            .asStringRequest()

    fun deleteStation(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/workstation/delete")
            .addParam("id", id)
            .asStringRequest()

    /** The work stations' order: each station's id with its place. */
    fun reorderStations(list: List<StationReorderEntity>): RequestInfo<String> =
        HttpUtil.putJson("v1/workstation/sort")
            .addParam("workstations", list)
            .asStringRequest()

    /** The key cabinets, by group. */
    fun getCabinetGroups(): RequestInfo<ArrayList<CabinetGroupEntity>> =
        HttpUtil.get("v1/cabinetGroup/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CabinetGroupEntity::class.java)) }

    /** The attendance machines of the shops the user sees, by shop. */
    fun getAttendanceGroups(): RequestInfo<ArrayList<AttendanceWithGroupEntity>> =
        HttpUtil.get("v1/hardware/attendanceGroups")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(AttendanceWithGroupEntity::class.java)) }

    /** Deletes the cabinet group [groupId]. */
    fun deleteCabinet(groupId: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/cabinetGroup/delete")
            .addParam("id", groupId)
            .asStringRequest()

    /** Unbinds the device [sn] of [type] from the shop. */
    fun unbindHardware(type: HardwareTypeEnum, sn: String): RequestInfo<String> =
        HttpUtil.deleteForm("v1/hardware/unbind")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .asStringRequest()

    /** Switches the device [sn] of [type] on (1) or off (2); the answer holds its new state. */
    fun switchHardware(type: HardwareTypeEnum, sn: String, status: Int): RequestInfo<DeviceStateEntity> =
        HttpUtil.putJson("v1/hardware/state")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .addParam("state", status)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(DeviceStateEntity::class.java)) }

    /** Checks the serial number [sn] of a device of [type] before it is added; the answer holds its model. */
    fun bind(type: HardwareTypeEnum, sn: String): RequestInfo<BindDeviceEntity> =
        HttpUtil.postJson("v1/hardware/check")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BindDeviceEntity::class.java)) }

    /** 设备详情: the device [sn] of [type] (for a key cabinet with its location and boxes). */
    fun fetchDetail(type: HardwareTypeEnum, sn: String): RequestInfo<DeviceDetailEntity> =
        HttpUtil.get("v1/hardware/deviceDetail")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(DeviceDetailEntity::class.java)) }

    /** The boxes ([boxNos], by number) of the cabinet [sn] that are disabled; the others are in use. */
    fun syncBoxes(sn: String, boxNos: List<Int>): RequestInfo<String> =
        HttpUtil.putJson("v1/cabinet/disabledBoxes")
            .addParam("sn", sn)
            .addParam("key_nos", boxNos)
            .asStringRequest()

    /** Renames the device [sn] of [type] to [name]; the answer holds its state. */
    fun bindDevice(type: HardwareTypeEnum, sn: String, name: String): RequestInfo<DeviceStateEntity> =
        HttpUtil.putJson("v1/hardware/rename")
            .addParam("type", type.type)
            .addParam("sn", sn)
            .addParam("device_name", name)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(DeviceStateEntity::class.java)) }

    /** 考勤机: the shop's attendance machines ([shopId] 0: the current shop) with the names of those offline. */
    fun fetchAttendanceList(shopId: Int): RequestInfo<AttendanceListEntity> =
        HttpUtil.get("v1/hardware/attendanceList")
            .addParam("shop_id", shopId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AttendanceListEntity::class.java)) }

    /** The attendance machine of serial number [sn], as the server knows it, before it is added. */
    fun queryAttendance(sn: String): RequestInfo<AttendanceEntity> =
        HttpUtil.get("v1/hardware/attendanceInfo")
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AttendanceEntity::class.java)) }

    /** The work stations with their cameras; [state] 0 for all, else only cameras in that HardwareStatusEnum state. */
    fun getStations(state: Int): RequestInfo<ArrayList<StationCameraListEntity>> =
        HttpUtil.get("v1/workstation/cameras")
            .addParam("state", state)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StationCameraListEntity::class.java)) }

    /** Unbinds every camera of the work station [workstationId]. */
    fun updateStation(workstationId: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/workstation/cameras")
            .addParam("id", workstationId)
            .asStringRequest()

    /** The devices of [type] (a page of them); [state] 0 for all, else only those in that HardwareStatusEnum state. */
    fun getList(type: HardwareTypeEnum, state: Int): RequestInfo<CameraPrinterPageData> =
        HttpUtil.get("v1/hardware/list")
            .addParam("type", type.type)
            .addParam("state", state)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraPrinterPageData::class.java)) }

    /** The smart wash arms' H5 page settings of the shop. */
    fun newRequest(): RequestInfo<WashArmsConfigEntity> =
        HttpUtil.get("v1/washArms/config")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WashArmsConfigEntity::class.java)) }
    /**
     * A page of the vehicle visits of the work station [stationId]: [keyword] (plate), the abnormal
     * kinds [types] (1 no order, 3 no uniform; empty for all), between [startTime] and [endTime]
     * (milliseconds, 0 for no bound).
     */
    fun getStationVehicleList(
        stationId: Int,
        keyword: String,
        types: List<Int>,
        startTime: Long,
        endTime: Long,
    ): RequestInfo<StationVehicleListEntity> =
        HttpUtil.get("v1/workstation/vehicleList")
            .addParam("workstation_id", stationId)
            .addParam("keyword", keyword)
            .addParam("abnormal_types", types.joinToString(","))
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StationVehicleListEntity::class.java)) }

    /** A page of the abnormal vehicle visits of all work stations, filtered as [getStationVehicleList]. */
    fun getAbnormalList(
        keyword: String,
        types: List<Int>,
        startTime: Long,
        endTime: Long,
    ): RequestInfo<StationVehicleListEntity> =
        HttpUtil.get("v1/workstation/abnormalList")
            .addParam("keyword", keyword)
            .addParam("abnormal_types", types.joinToString(","))
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StationVehicleListEntity::class.java)) }
}
