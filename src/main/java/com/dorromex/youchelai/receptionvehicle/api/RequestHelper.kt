package com.dorromex.youchelai.receptionvehicle.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.receptionvehicle.entity.TireBrandListResult

/**
 * The tire brands request of the vehicle reception. The path follows the naming of the app's
 * other requests; the real server's path is not known.
 */
object RequestHelper {
    /** 轮胎品牌 */
    fun request(): RequestInfo<TireBrandListResult> =
        HttpUtil.get("v1/tire/brands")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TireBrandListResult::class.java)) }
}
