package com.dorromex.youchelai.staff.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.staff.entity.CommissionDetailsEntity
import com.dorromex.youchelai.staff.entity.CommissionListEntity
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.GroupEntity
import com.dorromex.youchelai.staff.entity.GroupStaffEntity
import com.dorromex.youchelai.staff.entity.PersonalCommissionEntity
import com.dorromex.youchelai.staff.entity.RewardDetailEntity
import com.dorromex.youchelai.staff.entity.RewardOverviewEntity
import com.dorromex.youchelai.staff.entity.RewardRankingResult
import com.dorromex.youchelai.staff.entity.SummaryEntity
import com.dorromex.youchelai.staff.entity.TechnicianPageEntity
import com.dorromex.youchelai.staff.repository.StaffRepository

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

    // The commission groups (提成分组): group categories, each holding groups of technicians that
    // share a service list and a leader's percentage. Paths guessed as above.

    /** 分组类别，每类带其分组（组长、组员、服务） */
    fun fetchGroups(): RequestInfo<ArrayList<GroupEntity>> =
        HttpUtil.get("v1/groupCate/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(GroupEntity::class.java)) }

    /** The group editor's category list: as [fetchGroups]. */
    fun getGroups(): RequestInfo<ArrayList<GroupEntity>> = fetchGroups()

    /** The category picker's list: as [fetchGroups]. */
    fun getGroupList(): RequestInfo<ArrayList<GroupEntity>> = fetchGroups()

    /** 新增分组类别 [name] */
    fun addGroup(name: String): RequestInfo<String> =
        HttpUtil.postJson("v1/groupCate/add").addParam("name", name).asStringRequest()

    /** 修改分组类别 [group] 的名称 */
    fun updateGroupCategory(group: GroupEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/groupCate/update").addParam("id", group.id).addParam("name", group.name)
            .asStringRequest()

    /** 删除分组类别 [group] */
    fun deleteGroupCategory(group: GroupEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/groupCate/delete").addParam("id", group.id).asStringRequest()

    /** 删除分组 [groupId] */
    fun deleteGroup(groupId: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/group/delete").addParam("id", groupId).asStringRequest()

    /** 员工 [uid] 加入（或切换至）类别 [cateId] 下的分组 [groupId] */
    fun switchStaffGroup(uid: Int, cateId: Int, groupId: Int): RequestInfo<String> =
        HttpUtil.postJson("v1/group/switchStaff").addParam("uid", uid).addParam("cate_id", cateId)
            .addParam("group_id", groupId).asStringRequest()

    /** 分组 [groupId] 的详情：名称、类别、组长提成比例、服务、技师 */
    fun getGroupDetail(groupId: Int): RequestInfo<GroupStaffEntity> =
        get("v1/group/detail", GroupStaffEntity::class.java) { addParam("id", groupId) }

    /** 新增分组 [group]（名称、类别、组长提成比例、服务、技师） */
    fun addGroup(group: GroupStaffEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/group/add").addFields(group).asStringRequest()

    /** 保存分组 [group] */
    fun updateGroup(group: GroupStaffEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/group/update").addFields(group).asStringRequest()

    /** 技师列表（分组编辑的组长、组员选择），姓名含 [keyword]；按页 */
    fun getTechnicianList(keyword: String): RequestInfo<TechnicianPageEntity> =
        get("v1/technician/list", TechnicianPageEntity::class.java) { addParam("keyword", keyword) }

    /** 方案 [type]（0 为默认方案）的提成排行：the plans' ranking, as the routed ranking asks for it */
    fun getCommissionRanking(type: Int): RequestInfo<CommissionRankingEntity> = StaffRepository.getCommissionRanking(type)

    /** 本月奖惩排行及全店奖励、惩罚合计：the reward list's request, as the reward ranking asks for it */
    fun getRewardList(): RequestInfo<RewardRankingResult> = StaffRepository.getRewardRanking()

    private fun <T> get(
        path: String,
        type: Class<T>,
        params: com.dorromex.lib.net.ParamRequest.() -> com.dorromex.lib.net.ParamRequest
    ): RequestInfo<T> =
        HttpUtil.get(path).params()
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(type)) }
}
