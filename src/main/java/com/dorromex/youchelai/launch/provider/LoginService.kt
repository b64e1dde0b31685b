package com.dorromex.youchelai.launch.provider

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.UserEntity
import com.dorromex.youchelai.common.tool.AuthorityTool
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser

/**
 * Account login by phone and password.
 */
object LoginService {
    /**
     * The server answers with the user, its token included. No auth headers are sent: there is no
     * token yet.
     */
    fun login(phone: String, pwd: String): RequestInfo<UserEntity> {
        return HttpUtil.postForm("v1/authUser/login")
            .addParam("phone", phone)
            .addParam("password", pwd)
            .addParam("uuid", AuthorityTool.getClientId())
            .build()
            .also {
                HttpTool.addRequestHeaders(it, false)
            }
            .let { RequestInfo(it, ObjectParser(UserEntity::class.java)) }
    }
}
