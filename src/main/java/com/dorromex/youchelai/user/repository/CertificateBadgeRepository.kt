package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.user.entity.CertificateBadgeEntity

/** The certificates and badges of a technician. */
object CertificateBadgeRepository {
    /** 门店 [sid] 中用户 [uid] 的职级证书、技能徽章与职称证书 */
    fun load(sid: Int, uid: Int): RequestInfo<CertificateBadgeEntity> =
        HttpUtil.get("v1/authUser/certificateBadge")
            .addParam("sid", sid.toString())
            .addParam("uid", uid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CertificateBadgeEntity::class.java)) }
}
