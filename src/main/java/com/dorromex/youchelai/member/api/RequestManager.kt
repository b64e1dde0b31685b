package com.dorromex.youchelai.member.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.member.entity.MemberSettingEntity

/**
 * The membership settings request. The path follows the naming of the app's other requests; the
 * real server's path is not known.
 */
object RequestManager {
    /** 会员设置：设置进度与会员卡 */
    fun getMemberSetting(): RequestInfo<MemberSettingEntity> =
        HttpUtil.get("v1/member/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MemberSettingEntity::class.java)) }
}
