package com.dorromex.youchelai.revisit.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.revisit.entity.RevisitConfigEntity

/**
 * The revisit settings (when revisits are due after a service, the evaluations that make one, the
 * SMS settings). The path follows the naming of the app's other requests; the real server's path
 * is not known.
 */
object RevisitApi {
    /** The shop's revisit settings. */
    fun fetchConfig(): RequestInfo<RevisitConfigEntity> =
        HttpUtil.get("v1/revisit/config")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RevisitConfigEntity::class.java)) }

    /** Saves the revisit settings [config] (the whole of them); the answer is the server's message. */
    fun saveConfig(config: RevisitConfigEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/revisit/config").addFields(config).asStringRequest()
}
