package com.dorromex.youchelai.common.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * The shop's service catalogue as a tree of categories and services. The path follows the
 * naming of the app's other requests; the real server's path is not known.
 */
object ServiceApi {
    /** The catalogue tree for the purpose [type] (2: choosing services a staff setting covers). */
    fun getServiceListTree(type: Int): RequestInfo<ArrayList<ServiceItemEntity>> =
        HttpUtil.get("v1/service/listTree")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ServiceItemEntity::class.java)) }
}
