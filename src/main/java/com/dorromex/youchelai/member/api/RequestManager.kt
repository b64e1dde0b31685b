package com.dorromex.youchelai.member.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.member.entity.CardServiceEntity
import com.dorromex.youchelai.member.entity.MemberSettingEntity
import com.dorromex.youchelai.member.entity.MemberBasicEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.member.entity.ScoreRuleEntity


import com.dorromex.youchelai.member.entity.SelectEquityParam
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.member.entity.AddedCardEntity
import com.dorromex.youchelai.member.entity.GradeEntity
import com.dorromex.youchelai.member.entity.MemberEntity
import com.dorromex.youchelai.member.entity.MemberRecordEntity
import com.dorromex.youchelai.member.entity.OldServiceEntity
import com.dorromex.youchelai.member.entity.ScoreCardInfoEntity

/**
 * The membership settings requests. The path follows the naming of the app's other requests; the
 * real server's path is not known.
 */
object RequestManager {
    /** 会员设置：设置进度与会员卡 */
    fun getMemberSetting(): RequestInfo<MemberSettingEntity> =
        HttpUtil.get("v1/member/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MemberSettingEntity::class.java)) }

    /**
     * 可选服务树（一级到四级）：[type] 由会员等级弹窗给出，
     * [all] 原样带上（0/1）
     */
    fun getCardService(all: Boolean, type: Int): RequestInfo<ArrayList<CardServiceEntity>> =
        HttpUtil.get("v1/member/serviceTree")
            .addParam("all", if (all) 1 else 0)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CardServiceEntity::class.java)) }

    /**
     * 开单时这辆车（[vehicleInfo]）可用的会员权益：按本单已选的服务（[param]）给出专属与免费权益
     */
    fun selectEquityService(
        vehicleInfo: TopVehicleInfoEntity,
        param: SelectEquityParam
    ): RequestInfo<SelectEquityServiceEntity> =
        HttpUtil.postJson("v1/member/selectEquity")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("service", JsonUtil.gson.toJsonTree(param.service))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(SelectEquityServiceEntity::class.java)) }

    /** 积分规则（获得、抵扣、清零） */
    fun scoreRules(): RequestInfo<ScoreRuleEntity> =
        HttpUtil.get("v1/member/scoreRule")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ScoreRuleEntity::class.java)) }

    /** 保存积分规则 [rule]（获得、评价奖励、抵扣、清零） */
    fun saveScoreRule(rule: ScoreRuleEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/member/saveScoreRule")
            .addFields(rule)
            .asStringRequest()

    /** 会员基础信息：统一 Logo 与适用门店 */
    fun getBasicInfo(): RequestInfo<MemberBasicEntity> =
        HttpUtil.get("v1/member/basic")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MemberBasicEntity::class.java)) }

    /** 保存会员基础信息：Logo 地址 [logo] 与适用门店的 id [shopIds] */
    fun saveBasicInfo(logo: String, shopIds: ArrayList<Int>): RequestInfo<String> =
        HttpUtil.postJson("v1/member/saveBasic")
            .addParam("logo", logo)
            .addParam("shop_ids", JsonUtil.gson.toJsonTree(shopIds))
            .asStringRequest()

    /**
     * 新增/修改等级时的会员卡情况：前后等级的级别与成长值门槛、已用的等级名称与颜色、积分规则是否已设置；
     * [id] 为所改等级（新增时 0）
     */
    fun getAddedCard(id: Int): RequestInfo<AddedCardEntity> =
        HttpUtil.get("v1/member/addedCard")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AddedCardEntity::class.java)) }

    /** 会员等级 [id] 的详情 */
    fun getGrade(id: Int): RequestInfo<GradeEntity> =
        HttpUtil.get("v1/member/grade")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(GradeEntity::class.java)) }

    /** 保存会员等级 [grade]（id 0 为新增），回答为提示语 */
    fun saveGrade(grade: GradeEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/member/saveGrade")
            .addFields(grade)
            .asStringRequest()

    /** 升级条件“消费服务类目”可选的一级、二级服务分类 */
    fun getOldServices(): RequestInfo<ArrayList<OldServiceEntity>> =
        HttpUtil.get("v1/member/serviceCategories")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(OldServiceEntity::class.java)) }

    /** 手机号 [phone] 或车牌 [plateNo] 的会员卡 */
    fun getScoreCard(phone: String, plateNo: String): RequestInfo<ScoreCardInfoEntity> =
        HttpUtil.get("v1/member/scoreCard")
            .addParam("phone", phone)
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ScoreCardInfoEntity::class.java)) }

    /** 会员中心的会员（第 [page] 页），可只看手机号 [phone] 或车牌 [plateNo] 的；[overdue] 时为已过期的会员 */
    fun getMembers(overdue: Boolean, phone: String, plateNo: String, page: Int): RequestInfo<ArrayList<MemberEntity>> =
        HttpUtil.get(if (overdue) "v1/member/overdueMembers" else "v1/member/members")
            .addParam("phone", phone)
            .addParam("plate_no", plateNo)
            .addParam("page", page)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(MemberEntity::class.java)) }

    /** 会员中心的操作记录（第 [page] 页） */
    fun getRecords(page: Int): RequestInfo<ArrayList<MemberRecordEntity>> =
        HttpUtil.get("v1/member/records")
            .addParam("page", page)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(MemberRecordEntity::class.java)) }
}
