package com.dorromex.youchelai.clue.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.clue.entity.FromEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser

/**
 * The lead sources request. The path follows the naming of the app's other requests; the real
 * server's path is not known.
 */
object RequestHelper {
    /** 线索来源 */
    fun getSource(): RequestInfo<ArrayList<FromEntity>> =
        HttpUtil.get("v1/clue/source")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(FromEntity::class.java)) }
}
