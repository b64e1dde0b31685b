package com.dorromex.youchelai.hardware.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.hardware.entity.HardwareCategoryEntity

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
}
