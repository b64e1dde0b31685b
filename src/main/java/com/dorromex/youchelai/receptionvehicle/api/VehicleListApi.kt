package com.dorromex.youchelai.receptionvehicle.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.receptionvehicle.entity.OvertimeVehiclePage

/**
 * The overtime reception list. The path follows the naming of the app's other requests; the real
 * server's path is not known.
 */
object VehicleListApi {
    /** 接车超时的车辆：[startTime]/[endTime] 秒，0 为不限；[keyword] 车牌等关键词 */
    fun getOvertimeList(startTime: Long, endTime: Long, keyword: String): RequestInfo<OvertimeVehiclePage> =
        HttpUtil.get("v1/reception/overtimeList")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(OvertimeVehiclePage::class.java)) }
}
