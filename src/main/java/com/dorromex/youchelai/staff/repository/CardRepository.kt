/*
 * Builds request descriptions for the staff and commission screens and runs none of them. Each
 * method pairs an HttpUtil request with a way to read the answer. The reads are GETs that call
 * HttpTool.addRequestHeaders(it, true) and wrap the request with an ObjectParser for one entity or
 * a ListParser for a list. The writes are PUT, POST or DELETE requests that end in
 * asStringRequest, so callers get the raw answer text. The object holds no state, so calls may
 * come in any order. getCardList reuses getCardCatalog's request and adds only the page number to
 * it.
 */
package com.dorromex.youchelai.staff.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.staff.entity.CardCatalogData
import com.dorromex.youchelai.staff.entity.CardCommissionConfigEntity
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity
import com.dorromex.youchelai.staff.entity.CatalogData
import com.dorromex.youchelai.staff.entity.CommissionDetailEntity
import com.dorromex.youchelai.staff.entity.CommissionDetailedResult
import com.dorromex.youchelai.staff.entity.CommissionRankingEntity
import com.dorromex.youchelai.staff.entity.CommissionSettingEntity
import com.dorromex.youchelai.staff.entity.EditBasicInfoResult
import com.dorromex.youchelai.staff.entity.EditStaffRequest
import com.dorromex.youchelai.staff.entity.ProportionEntity
import com.dorromex.youchelai.staff.entity.SalaryEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.entity.StaffEntity
import com.dorromex.youchelai.staff.entity.ShopStaffEntity
import com.dorromex.youchelai.staff.entity.StaffListItem
import com.dorromex.youchelai.staff.entity.StaffStatistics
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.entity.BadgeEntity
import com.dorromex.youchelai.staff.entity.StationEntity
import com.dorromex.youchelai.staff.entity.VerifyIdentityResult

/**
 * Requests of the staff module: a staff member's detail, shops, face, certificates, salary,
 * badges and stations, the station and star-level settings, and the commission catalog settings.
 * The paths follow the naming of the app's other requests ("v1/<thing>/<action>"); the real
 * server's paths are not known.
 */
object CardRepository {
    /** 员工 [staffId] 在门店 [shopId] 的详情 */
    fun getStaffDetail(staffId: Int, shopId: Int): RequestInfo<StaffDetailEntity> =
        HttpUtil.get("v1/staff/detail")
            .addParam("uid", staffId)
            .addParam("sid", shopId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StaffDetailEntity::class.java)) }

    /** 员工 [staffId] 所属的门店 */
    fun bindShops(staffId: Int, shopIds: List<Int>): RequestInfo<String> =
        HttpUtil.putJson("v1/staff/shops")
            .addParam("uid", staffId)
            .addParam("sids", shopIds)
            .asStringRequest()

    /** 员工 [staffId] 的人脸照片 */
    fun uploadFace(staffId: Int, faceUrl: String): RequestInfo<String> =
        HttpUtil.putForm("v1/staff/face")
            .addParam("uid", staffId)
            .addParam("face_url", faceUrl)
            .asStringRequest()

    /** 员工 [staffId] 的证书图片 */
    fun saveCertificates(staffId: Int, images: List<String>): RequestInfo<String> =
        HttpUtil.putJson("v1/staff/certificate")
            .addParam("uid", staffId)
            .addParam("images", images)
            .asStringRequest()

    /** 员工 [uid] 的薪资 */
    fun saveSalary(uid: Int, salary: SalaryEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/staff/salary")
            .addFields(salary)
            .addParam("uid", uid)
            .asStringRequest()

    /** 点亮徽章 [badgeId] 下的服务 [serviceId] */
    fun updateBadge(badgeId: Int, serviceId: Int): RequestInfo<String> =
        HttpUtil.putForm("v1/staff/badge")
            .addParam("badge_id", badgeId)
            .addParam("service_id", serviceId)
            .asStringRequest()

    /** 员工 [staffId] 的岗位 */
    fun saveStations(staffId: Int, stationIds: List<Int>): RequestInfo<String> =
        HttpUtil.putJson("v1/staff/stations")
            .addParam("uid", staffId)
            .addParam("station_ids", stationIds)
            .asStringRequest()

    /** 按姓名或手机号搜索员工，按门店分组；[type] 1 只搜在职员工 */
    fun searchStaff(keyword: String, type: Int): RequestInfo<ArrayList<ShopStaffEntity>> =
        HttpUtil.get("v1/staff/search")
            .addParam("keyword", keyword)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopStaffEntity::class.java)) }

    /** 上下班签到：[type] 签到类型 */
    fun signIn(type: Int): RequestInfo<String> =
        HttpUtil.postForm("v1/staff/signIn")
            .addParam("type", type)
            .asStringRequest()

    /** 岗位列表 */
    fun getStationList(): RequestInfo<ArrayList<StationEntity>> =
        HttpUtil.get("v1/station/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StationEntity::class.java)) }

    /** 新增或修改岗位（id 为 0 时新增） */
    fun submitStation(station: StationEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/station/save")
            .addFields(station)
            .asStringRequest()

    /**
     * Only the station's id goes out, as a form field on a DELETE. Any other field on the passed
     * entity is ignored. For example, a station with id 7 is sent as id=7 to "v1/station/delete".
     * This method takes the whole entity, while deleteStarLevel takes the id alone, so callers of
     * the two differ. The answer comes back as raw text through asStringRequest, and nothing here
     * parses it.
     */
    fun removeStation(station: StationEntity): RequestInfo<String> =
        HttpUtil.deleteForm("v1/station/delete")
            .addParam("id", station.id)
            .asStringRequest()

    /** 星级列表 */
    fun getStarLevels(): RequestInfo<ArrayList<StarLevelEntity>> =
        HttpUtil.get("v1/starLevel/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StarLevelEntity::class.java)) }

    /** 可用作星级徽章的服务（三级类目） */
    fun fetchBadgeList(): RequestInfo<ArrayList<BadgeEntity>> =
        HttpUtil.get("v1/badge/list")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(BadgeEntity::class.java)) }

    /** 新增或修改星级（id 为 0 时新增） */
    fun saveStarLevel(level: StarLevelEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/starLevel/save")
            .addFields(level)
            .asStringRequest()

    /**
     * Sends the star level's id as a form field on a DELETE to "v1/starLevel/delete" and returns
     * the raw answer text. saveStarLevel treats id 0 as a new level, so passing 0 here would name
     * no saved level. Whether the server accepts that cannot be seen from this code. Unlike
     * removeStation, callers pass the number directly rather than an entity.
     */
    fun deleteStarLevel(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/starLevel/delete")
            .addParam("id", id)
            .asStringRequest()

    /**
     * 服务目录节点的提成设置：四级目录 id [c1]–[c4]（0 为不限，取所设的那一级），[settingType] 1 施工、2 开单
     * （the settings page keeps the levels as configId, pageNum, staffId, pageSize）
     */
    fun getCatalogConfig(c1: Int, c2: Int, c3: Int, c4: Int, settingType: Int): RequestInfo<CatalogConfigEntity> =
        HttpUtil.get("v1/catalog/config")
            .addParam("c1_id", c1)
            .addParam("c2_id", c2)
            .addParam("c3_id", c3)
            .addParam("c4_id", c4)
            .addParam("type", settingType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CatalogConfigEntity::class.java)) }

    /**
     * Writes to the same path that getCatalogConfig reads, and only the HTTP method tells the two
     * apart: POST with a JSON body here, GET with query parameters there. The body is whatever
     * fields addFields takes from the entity. Unlike the GET, no c1_id to c4_id or type parameters
     * are added beside them, so the node and setting type reach the server only if the entity's
     * own fields carry them. The answer is raw text.
     */
    fun saveCatalogConfig(config: CatalogConfigEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/catalog/config")
            .addFields(config)
            .asStringRequest()

    /** 四级服务目录（各级 id，0 为不限）在设置方式 [type] 下的提成设置 */
    fun getCatalog(level1Id: Int, level2Id: Int, level3Id: Int, level4Id: Int, type: Int): RequestInfo<CatalogConfigEntity> =
        HttpUtil.get("v1/catalog/detail")
            .addParam("c1_id", level1Id)
            .addParam("c2_id", level2Id)
            .addParam("c3_id", level3Id)
            .addParam("c4_id", level4Id)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CatalogConfigEntity::class.java)) }

    /** 服务 [c3]（项目 [c4]，0 为不限）的施工单比重：各施工岗位所占的比例 */
    fun getConstructionProportions(c3: Int, c4: Int): RequestInfo<ArrayList<ProportionEntity>> =
        HttpUtil.get("v1/catalog/proportion")
            .addParam("c3_id", c3)
            .addParam("c4_id", c4)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ProportionEntity::class.java)) }

    /** 核对姓名与身份证号 */
    fun verifyIdCard(name: String, idCardNo: String): RequestInfo<VerifyIdentityResult> =
        HttpUtil.get("v1/staff/verifyIdentity")
            .addParam("name", name)
            .addParam("id_card", idCardNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VerifyIdentityResult::class.java)) }

    /** 新增员工（密码已加密）；答复带新员工的 id */
    fun addStaff(user: VerifyIdentityResult.User): RequestInfo<EditBasicInfoResult> =
        HttpUtil.postJson("v1/staff/add")
            .addFields(user)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(EditBasicInfoResult::class.java)) }

    /** 门店 [shopId]（0 为全部门店）的提成排行 */
    fun fetchRanking(shopId: Int): RequestInfo<CommissionRankingEntity> =
        HttpUtil.get("v1/commission/ranking")
            .addParam("sid", shopId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CommissionRankingEntity::class.java)) }

    /** 提成设置 */
    fun settings(): RequestInfo<CommissionSettingEntity> =
        HttpUtil.get("v1/commission/setting")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CommissionSettingEntity::class.java)) }

    /** 员工 [staffId] 首页的业绩与考勤组 */
    fun getStaffStatistics(staffId: Int): RequestInfo<StaffStatistics> =
        HttpUtil.get("v1/staff/statistics")
            .addParam("uid", staffId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StaffStatistics::class.java)) }

    /** 售卡提成设置：卡设置 [configId]、卡类型 [type] */
    fun fetchCard(configId: Int, type: Int): RequestInfo<CardCommissionConfigEntity> =
        HttpUtil.get("v1/commission/card")
            .addParam("config_id", configId)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardCommissionConfigEntity::class.java)) }

    /**
     * Posts the card commission as JSON to the path that fetchCard reads with GET. addFields takes
     * the entity's fields, including id, which stays 0 while no commission is set. It also takes
     * the on/off state, the unified type with its amount or ratio, and the ladder list with its
     * cycle and effective time. A caller that edits the entity returned by fetchCard and passes it
     * here therefore sends back the id and configId it received. No separate config_id or type
     * parameter is added, unlike the read. The answer comes back as raw text through
     * asStringRequest.
     */
    fun saveCard(config: CardCommissionConfigEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/commission/card")
            .addFields(config)
            .asStringRequest()

    /** 提成记录 [commissionId] 的详情 */
    fun getCommissionDetail(commissionId: Int): RequestInfo<CommissionDetailEntity> =
        HttpUtil.get("v1/commission/detail")
            .addParam("id", commissionId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CommissionDetailEntity::class.java)) }

    /** 卡类型 [type] 的卡及其售卡提成（分页） */
    fun getCardCatalog(type: Int): RequestInfo<CardCatalogData> =
        HttpUtil.get("v1/commission/cardList")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CardCatalogData::class.java)) }

    /** 同 [getCardCatalog]，第 [page] 页 */
    fun getCardList(page: Int, type: Int): RequestInfo<CardCatalogData> =
        getCardCatalog(type).also { it.request.addParam("page", page) }

    /**
     * 员工 [uid] 在 [year] 年 [month] 月的提成明细：[type] 提成类型（CommissionTypeEnum，0 全部），
     * [index] 所选的明细页签
     */
    fun getCommissionDetailed(uid: Int, type: Int, index: Int, year: Int, month: Int): RequestInfo<CommissionDetailedResult> =
        HttpUtil.get("v1/commission/detailed")
            .addParam("uid", uid)
            .addParam("type", type)
            .addParam("index", index)
            .addParam("year", year)
            .addParam("month", month)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CommissionDetailedResult::class.java)) }

    /** 修改员工基本信息或头像 */
    fun editBasicInfo(body: EditStaffRequest.Body): RequestInfo<String> =
        HttpUtil.putJson("v1/staff/basicInfo")
            .addFields(body)
            .asStringRequest()

    /** 门店 [sid] 的在职员工，按首字母分组；[type] 1 限于该门店，0 商户全部 */
    fun getValidStaffList(sid: Int, type: Int): RequestInfo<ArrayList<StaffListItem>> =
        HttpUtil.get("v1/staff/validList")
            .addParam("sid", sid)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(StaffListItem::class.java)) }

    /** 提成目录（设置方式 [type]）从第 [level] 级起的树 */
    fun getConfig(type: Int, level: Int): RequestInfo<CatalogData> =
        HttpUtil.get("v1/catalog/list")
            .addParam("type", type)
            .addParam("level", level)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CatalogData::class.java)) }
}
