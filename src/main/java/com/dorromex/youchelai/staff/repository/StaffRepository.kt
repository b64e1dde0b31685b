package com.dorromex.youchelai.staff.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.staff.entity.CatalogData
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.RewardRankingResult
import com.dorromex.youchelai.staff.entity.StaffListItem
import com.dorromex.youchelai.attendance.entity.StaffGroupEntity

/**
 * The staff module's requests other modules reach through its provider, and the commission
 * ranking and catalogue. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object StaffRepository {
    /** 按姓名或手机号搜索员工，按首字母分组 */
    fun searchStaff(search: String): RequestInfo<ArrayList<StaffListItem>> =
        HttpUtil.get("v1/staff/searchGroup")
            .addParam("keyword", search)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StaffListItem::class.java)) }

    /** 提成方案 [type]（CommissionPlanEnum，0 全部）的提成排行 */
    fun getCommissionRanking(type: Int): RequestInfo<CommissionRankingEntity> =
        HttpUtil.get("v1/commission/planRanking")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CommissionRankingEntity::class.java)) }

    /** 提成目录（设置方式 [type]） */
    fun getCatalogList(type: Int): RequestInfo<CatalogData> =
        HttpUtil.get("v1/catalog/list")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CatalogData::class.java)) }

    /** 奖惩排行：本月各员工的奖惩金额，及全店奖励、惩罚合计 */
    fun getRewardRanking(): RequestInfo<RewardRankingResult> =
        HttpUtil.get("v1/reward/ranking")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(RewardRankingResult::class.java)) }

    /**
     * 按岗位分组的本店员工（姓名匹配 [keyword]，空则全部）；[all] 为 1 时含全部员工
     * （考勤的选人弹窗经 AccountService 调用）
     */
    fun getStaffGroups(keyword: String, all: Int): RequestInfo<ArrayList<StaffGroupEntity>> =
        HttpUtil.get("v1/staff/groupList")
            .addParam("keyword", keyword)
            .addParam("all", all)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StaffGroupEntity::class.java)) }
}
