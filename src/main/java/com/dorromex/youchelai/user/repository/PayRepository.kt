package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool

/** Requests of the user's own account (real name). */
object PayRepository {
    /** 实名认证: [name] and the 18-digit ID card number [idNumber]; answers the server's message. */
    fun submitRealName(name: String, idNumber: String): RequestInfo<String> =
        HttpUtil.postForm("v1/authUser/realName")
            .addParam("name", name)
            .addParam("id_number", idNumber)
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
}
