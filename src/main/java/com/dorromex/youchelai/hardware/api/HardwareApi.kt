package com.dorromex.youchelai.hardware.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.hardware.entity.CameraOvertimeEntity
import com.dorromex.youchelai.hardware.entity.HardwareDetail
import com.dorromex.youchelai.hardware.entity.HardwareInfo
import com.dorromex.youchelai.hardware.entity.CameraListEntity
import com.dorromex.youchelai.hardware.entity.LiveAddressEntity
import com.dorromex.youchelai.hardware.entity.DeviceEntity
import com.dorromex.youchelai.hardware.entity.IdentifyAreasEntity
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.hardware.entity.ShopReplayListEntity
import com.dorromex.youchelai.hardware.constant.HardwareTypeEnum
import com.dorromex.youchelai.hardware.entity.LiveBroadcastListEntity
import com.dorromex.youchelai.hardware.entity.AiNameResult
import com.dorromex.youchelai.hardware.entity.BoxListResult

/**
 * Requests of the hardware module that other modules reach through its provider: the shop's
 * hardware overview, one device's detail and the reception overtime count. The paths follow the
 * naming of the app's other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object HardwareApi {
    /** The shop's hardware overview. */
    fun getHardwareList(): RequestInfo<HardwareInfo> =
        HttpUtil.get("v1/hardware/info")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(HardwareInfo::class.java)) }

    /** The device [id]. */
    fun getHardwareInfo(id: Int): RequestInfo<HardwareDetail> =
        HttpUtil.get("v1/hardware/detail")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(HardwareDetail::class.java)) }

    /** 接车超时: how many vehicles stay in the reception area past their time. */
    fun getReceptionOvertime(): RequestInfo<CameraOvertimeEntity> =
        HttpUtil.get("v1/camera/receptionOvertime")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraOvertimeEntity::class.java)) }

    /** 车辆到店/门店直播: the shop's cameras by kind, whether it records on an NVR and how many vehicles came in. */
    fun getCameraList(): RequestInfo<CameraListEntity> =
        HttpUtil.get("v1/camera/liveList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CameraListEntity::class.java)) }

    /** The live addresses (cloud and local) of the camera [sn]. */
    fun getLiveAddress(sn: String): RequestInfo<LiveAddressEntity> =
        HttpUtil.get("v1/camera/liveAddress")
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(LiveAddressEntity::class.java)) }

    /** A camera's live page: the camera [sn] with its addresses, whether it records on an NVR and whether its cloud stream is on. */
    fun getDeviceInfo(sn: String): RequestInfo<DeviceEntity> =
        HttpUtil.get("v1/camera/info")
            .addParam("sn", sn)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(DeviceEntity::class.java)) }

    /** Saves the recognition area of the camera [data].sn (its four corners in a 1280x720 frame). */
    fun updateIdentifyAreas(data: IdentifyAreasEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/camera/identifyArea")
            .addParam("sn", data.sn)
            .addParam("area", data.area)
            .asStringRequest()

    /**
     * A page of recorded events: the event kinds [eventTypes], the cameras [snList], between
     * [startTime] and [endTime] (seconds, 0 for no bound), the work stations [stationIds] and the
     * plate [keyword]; empty lists ask for all.
     */
    fun replayList(
        eventTypes: List<Int>,
        snList: List<String>,
        startTime: Long,
        endTime: Long,
        stationIds: List<Int>,
        keyword: String,
    ): RequestInfo<ShopReplayListEntity> =
        HttpUtil.get("v1/camera/replayList")
            .addParam("event_types", eventTypes.joinToString(","))
            .addParam("sn_list", snList.joinToString(","))
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("workstation_ids", stationIds.joinToString(","))
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShopReplayListEntity::class.java)) }

    /** The page [page] of the live cameras of kind [type] (the shop's or the work stations'). */
    fun getLiveBroadcastList(type: HardwareTypeEnum, page: Int): RequestInfo<LiveBroadcastListEntity> =
        HttpUtil.get("v1/camera/liveBroadcast")
            .addParam("type", type.type)
            .addParam("page", page)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(LiveBroadcastListEntity::class.java)) }

    /** The AI names to pick from (ChooseAiNameDialog). */
    fun getAiNameList(): RequestInfo<AiNameResult> =
        HttpUtil.get("v1/hardware/aiNameList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AiNameResult::class.java)) }

    /** The edge boxes to pick from (camera/BoxSelectedDialog). */
    fun getBoxList(): RequestInfo<BoxListResult> =
        HttpUtil.get("v1/hardware/boxList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BoxListResult::class.java)) }
}
