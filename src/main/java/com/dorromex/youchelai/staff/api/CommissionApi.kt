package com.dorromex.youchelai.staff.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.staff.entity.CommissionDetailsEntity
import com.dorromex.youchelai.staff.entity.CommissionListEntity
import com.dorromex.youchelai.staff.entity.PersonalCommissionEntity
import com.dorromex.youchelai.staff.entity.RewardDetailEntity
import com.dorromex.youchelai.staff.entity.RewardOverviewEntity
import com.dorromex.youchelai.staff.entity.SummaryEntity

/**
 * Requests of a staff member's commission (by plan, month and order) and of the rewards and
 * punishments (overview, month details, one record and its appeal). The paths follow the naming
 * of the app's other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 * Plan types are CommissionPlanEnum types, 0 for the default plan.
 */
object CommissionApi {
    /** 员工 [uid] 在方案 [type] 下的提成（昨日、本月、上月） */
    fun getCommission(uid: Int, type: Int): RequestInfo<PersonalCommissionEntity> =
        get("v1/commission/personal", PersonalCommissionEntity::class.java) {
            addParam("uid", uid).addParam("type", type)
        }

    /** 员工 [uid] 在方案 [type] 下 [year] 年 [month] 月的提成，按日期分组的施工单 */
    fun getStaffCommission(uid: Int, type: Int, year: Int, month: Int): RequestInfo<CommissionListEntity> =
        get("v1/commission/monthList", CommissionListEntity::class.java) {
            addParam("uid", uid).addParam("type", type).addParam("year", year).addParam("month", month)
        }

    /** 员工 [uid] 在施工单 [orderSn] 上方案 [type] 的提成明细 */
    fun getCommissionDetails(uid: Int, orderSn: Int, type: Int): RequestInfo<CommissionDetailsEntity> =
        get("v1/commission/orderDetail", CommissionDetailsEntity::class.java) {
            addParam("uid", uid).addParam("order_sn", orderSn).addParam("type", type)
        }

    /** 员工 [uid] 的奖惩概览，[type] 1 昨日、2 本月、3 上月 */
    fun getRewardOverview(uid: Int, type: Int): RequestInfo<RewardOverviewEntity> =
        get("v1/reward/overview", RewardOverviewEntity::class.java) {
            addParam("uid", uid).addParam("type", type)
        }

    /** 员工 [uid] 在 [month]（yyyy-MM）的奖惩明细，[type] 0 全部、1 奖励、2 惩罚 */
    fun getRewardDetails(uid: Int, month: String, type: Int): RequestInfo<SummaryEntity> =
        get("v1/reward/monthDetails", SummaryEntity::class.java) {
            addParam("uid", uid).addParam("month", month).addParam("type", type)
        }

    /** 奖惩记录 [id] 的详情、申诉和关联订单 */
    fun getRewardDetail(id: Int): RequestInfo<RewardDetailEntity> =
        get("v1/reward/detail", RewardDetailEntity::class.java) { addParam("id", id) }

    /** 对奖惩记录 [id] 的申诉：理由 [reason] 和已上传的图片 [images] */
    fun postComplaint(id: Int, reason: String, images: List<String>): RequestInfo<String> =
        HttpUtil.postJson("v1/reward/appeal")
            .addParam("id", id)
            .addParam("reason", reason)
            .addParam("images", images)
            .asStringRequest()

    private fun <T> get(
        path: String,
        type: Class<T>,
        params: com.dorromex.lib.net.ParamRequest.() -> com.dorromex.lib.net.ParamRequest
    ): RequestInfo<T> =
        HttpUtil.get(path).params()
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(type)) }
}
