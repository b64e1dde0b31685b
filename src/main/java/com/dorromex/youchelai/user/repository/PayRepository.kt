package com.dorromex.youchelai.user.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.user.entity.AccountRecordListEntity
import com.dorromex.youchelai.user.entity.AlipayOrderEntity
import com.dorromex.youchelai.user.entity.CenterEntity
import com.dorromex.youchelai.user.entity.RechargeItem
import com.dorromex.youchelai.user.entity.WeChatOrderEntity

/**
 * Requests of the user's own account: real name, balance records and recharge. The paths follow
 * the app's "v1/<thing>/<action>" naming; the real server's paths are not known.
 */
object PayRepository {
    /** 实名认证: [name] and the 18-digit ID card number [idNumber]; answers the server's message. */
    fun submitRealName(name: String, idNumber: String): RequestInfo<String> =
        HttpUtil.postForm("v1/authUser/realName")
            .addParam("name", name)
            .addParam("id_number", idNumber)
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()

    /** 余额明细: a page of the balance records of [type] ("" all, "1" consumption, "2" recharge). */
    fun getAccountRecordList(type: String): RequestInfo<AccountRecordListEntity> =
        HttpUtil.get("v1/account/record")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AccountRecordListEntity::class.java)) }

    /** 充值金额列表 */
    fun getRechargeList(): RequestInfo<ArrayList<RechargeItem>> =
        HttpUtil.get("v1/recharge/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(RechargeItem::class.java)) }

    /** 支付宝充值下单: the order string for the recharge amount [rechargeId]. */
    fun getAlipayOrderString(rechargeId: Int): RequestInfo<AlipayOrderEntity> =
        HttpUtil.postForm("v1/recharge/alipay")
            .addParam("id", rechargeId.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AlipayOrderEntity::class.java)) }

    /** 微信充值下单 for the recharge amount [rechargeId]. */
    fun getWeChatOrder(rechargeId: Int): RequestInfo<WeChatOrderEntity> =
        HttpUtil.postForm("v1/recharge/wechat")
            .addParam("id", rechargeId.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WeChatOrderEntity::class.java)) }

    /** 个人中心: the balance, the query counts and the real-name state of the logged-in user. */
    fun getPersonCenterData(): RequestInfo<CenterEntity> =
        HttpUtil.get("v1/authUser/personCenter")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CenterEntity::class.java)) }
}
