/*
 * Builds the vehicle module's requests, each an HttpUtil request under "v1/vehicle/..." paired
 * with a parser in a RequestInfo for the caller to run. The requests that parse a body add the
 * headers and use ObjectParser or ListParser. The others end in asStringRequest. The JSON
 * submissions of beauty parts, inspection info and tyres turn their lists into a JSON tree with
 * JsonUtil.gson, so the server gets nested arrays rather than text. Plate lists are joined with
 * commas. buildQueryParams turns the filter menu's choice into a map. getVehicleList and
 * getVehicleCount both add that map first, then the same group, tag group, card and keyword
 * fields, so the count is worked out over the same filter as the list.
 */
package com.dorromex.youchelai.vehicle.api

import com.dorromex.youchelai.vehicle.entity.InspectionReportPageEntity
import com.dorromex.lib.util.JsonUtil
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.vehicle.entity.VehicleBeautyEntity
import com.dorromex.youchelai.vehicle.entity.VehicleTagTypeEntity
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.extension.toInt
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.vehicle.entity.AppointmentPageEntity
import com.dorromex.youchelai.vehicle.entity.BlacklistEntity
import com.dorromex.youchelai.vehicle.entity.StatisticsEntity
import com.dorromex.youchelai.vehicle.entity.EnterRecordPageEntity
import com.dorromex.youchelai.vehicle.entity.GroupListResult
import com.dorromex.youchelai.vehicle.entity.VehicleTagEntity
import com.dorromex.youchelai.vehicle.entity.TopVehicleInfoWrapperEntity
import com.dorromex.youchelai.vehicle.entity.UpdateFollowStateEntity
import com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity
import com.dorromex.youchelai.vehicle.entity.VehicleFactorEntity
import com.dorromex.youchelai.vehicle.entity.VehicleGroupEntity
import com.dorromex.youchelai.vehicle.entity.VehicleIndexEntity
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import com.dorromex.youchelai.vehicle.entity.VehicleVerifyResultEntity

/**
 * Requests of the vehicle module, all about the vehicle with plate [plateNo]: its top info and
 * record index, group, follow state, model, VIN check. The paths follow the naming of the app's
 * other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object VehicleApi {
    /** 车辆顶部信息 */
    fun getTopVehicleInfo(plateNo: String): RequestInfo<TopVehicleInfoWrapperEntity> =
        HttpUtil.get("v1/vehicle/topInfo")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TopVehicleInfoWrapperEntity::class.java)) }

    /** 车辆档案首页 */
    fun getVehicleIndex(plateNo: String): RequestInfo<VehicleIndexEntity> =
        HttpUtil.get("v1/vehicle/index")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleIndexEntity::class.java)) }

    /** 门店的车辆分组 */
    fun getVehicleGroups(): RequestInfo<ArrayList<VehicleGroupEntity>> =
        HttpUtil.get("v1/vehicle/groups")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleGroupEntity::class.java)) }

    /** 把车辆放进分组 [groupName]（"" 移出分组） */
    fun updateVehicleGroup(plateNo: String, groupName: String): RequestInfo<String?> =
        HttpUtil.putForm("v1/vehicle/group")
            .addParam("plate_no", plateNo)
            .addParam("group_name", groupName)
            .asStringRequest().let { @Suppress("UNCHECKED_CAST") (it as RequestInfo<String?>) }

    /** 关注或取消关注车辆 */
    fun updateFollowState(plateNo: String, followState: Boolean): RequestInfo<UpdateFollowStateEntity> =
        HttpUtil.putForm("v1/vehicle/follow")
            .addParam("plate_no", plateNo)
            .addParam("state", followState.toInt())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(UpdateFollowStateEntity::class.java)) }

    /** 车牌可能对应的车型 */
    fun getVehicleModelList(plateNo: String): RequestInfo<ArrayList<VehicleModelEntity>> =
        HttpUtil.get("v1/vehicle/models")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleModelEntity::class.java)) }

    /** 设置车辆的车型 */
    fun updateVehicleModel(plateNo: String, model: VehicleModelEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/vehicle/model")
            .addFields(model)
            .addParam("plate_no", plateNo)
            .asStringRequest()

    /** 核对车牌与车架号 [vin] */
    fun verifyVehicle(plateNo: String, vin: String): RequestInfo<VehicleVerifyResultEntity> =
        HttpUtil.get("v1/vehicle/verify")
            .addParam("plate_no", plateNo)
            .addParam("vin", vin)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleVerifyResultEntity::class.java)) }

    /** 由车牌（[plateNoType] 号牌种类）查车架号 */
    fun getVinByPlateNo(plateNo: String, plateNoType: String): RequestInfo<String> =
        HttpUtil.get("v1/vehicle/vin")
            .addParam("plate_no", plateNo)
            .addParam("plate_type", plateNoType)
            .asStringRequest()

    /** 删除车辆（放入回收站）：[reason] 删除原因，[reasonId] 原因编号 */
    fun deleteVehicle(plateNo: String, reason: String, reasonId: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/delete")
            .addParam("plate_no", plateNo)
            .addParam("reason", reason)
            .addParam("reason_id", reasonId)
            .asStringRequest()

    /** 全部车辆品牌，按品牌名首字母排序 */
    fun vehicleBrands(): RequestInfo<ArrayList<VehicleBrandEntity>> =
        HttpUtil.get("v1/vehicle/brands")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleBrandEntity::class.java)) }

    /** 车型特征（分类及其下的车型）树 */
    fun vehicleFactors(): RequestInfo<ArrayList<VehicleFactorEntity>> =
        HttpUtil.get("v1/vehicle/factors")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleFactorEntity::class.java)) }

    /** 进店记录，按车牌等关键字 [keyword]，分页（page） */
    fun getEnterRecordList(keyword: String): RequestInfo<EnterRecordPageEntity> =
        HttpUtil.get("v1/vehicle/enterRecords")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(EnterRecordPageEntity::class.java)) }

    /** 门店的车辆黑名单 */
    fun getBlacklist(): RequestInfo<ArrayList<BlacklistEntity>> =
        HttpUtil.get("v1/vehicle/blacklist")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(BlacklistEntity::class.java)) }

    /** 把车牌 [plateNo] 加入黑名单 */
    fun addBlacklist(plateNo: String): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/blacklist")
            .addParam("plate_no", plateNo)
            .asStringRequest()

    /** 把车牌 [plateNo] 移出黑名单 */
    fun removeBlacklist(plateNo: String): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/blacklist")
            .addParam("plate_no", plateNo)
            .asStringRequest()

    /** 车辆的预约服务，分页（page） */
    fun appointments(plateNo: String): RequestInfo<AppointmentPageEntity> =
        HttpUtil.get("v1/vehicle/appointments")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AppointmentPageEntity::class.java)) }

    /** 一段时间（[startTime] 起，[endTime] 止，毫秒）内新增的车辆及总数，分页（page） */
    fun getAddedVehicleList(startTime: Long, endTime: Long): RequestInfo<StatisticsEntity> =
        HttpUtil.get("v1/vehicle/added")
            .addParam("start_time", startTime)
            .addParam("end_time", endTime)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(StatisticsEntity::class.java)) }

    /** 车辆分组及每组车辆数（分组页） */
    fun getVehicleGroupList(): RequestInfo<GroupListResult> =
        HttpUtil.get("v1/vehicle/groupList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(GroupListResult::class.java)) }

    /** 车辆的 RFM 分组及每组车辆数 */
    fun getRfmGroupList(): RequestInfo<GroupListResult> =
        HttpUtil.get("v1/vehicle/rfmGroupList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(GroupListResult::class.java)) }

    /** 车辆标签分组：每个标签及带它的车辆数、最后添加或修改它的员工和时间 */
    fun getTagGroupList(): RequestInfo<ArrayList<VehicleTagEntity>> =
        HttpUtil.get("v1/vehicle/tagGroupList")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleTagEntity::class.java)) }

    /** 标签库：商户共享（[type] 1）或门店（2）的标签，3 车辆可选的全部标签 */
    fun getTags(type: Int): RequestInfo<ArrayList<VehicleTagEntity>> =
        HttpUtil.get("v1/vehicle/tags")
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleTagEntity::class.java)) }

    /** 标签库新增标签 [name]（[type] 同 getTags） */
    fun addTag(type: Int, name: String): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/tags")
            .addParam("type", type)
            .addParam("name", name)
            .asStringRequest()

    /** 标签库修改标签（名称） */
    fun updateTag(entity: VehicleTagEntity): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/tags")
            .addParam("id", entity.id)
            .addParam("name", entity.name)
            .asStringRequest()

    /** 标签库删除标签 */
    fun deleteTag(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/tags")
            .addParam("id", id)
            .asStringRequest()

    /** 车辆 [plateNo] 的标签，按谁加的分组（我、同事、其他门店） */
    fun getVehicleTagTypes(plateNo: String): RequestInfo<ArrayList<VehicleTagTypeEntity>> =
        HttpUtil.get("v1/vehicle/vehicleTags")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleTagTypeEntity::class.java)) }

    /** 给车辆 [plateNo] 加标签：标签库的 [tagId]，或新名称 [name]（tagId 0） */
    fun addVehicleTag(plateNo: String, name: String, tagId: Int): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/vehicleTags")
            .addParam("plate_no", plateNo)
            .addParam("name", name)
            .addParam("tag_id", tagId)
            .asStringRequest()

    /** 删除车辆的标签 [id] */
    fun deleteVehicleTag(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/vehicleTags")
            .addParam("id", id)
            .asStringRequest()

    /** 车辆标签的喜好 / 禁忌切换 */
    fun updateVehicleTagLike(tagId: Int): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/tagLike")
            .addParam("tag_id", tagId)
            .asStringRequest()

    /** 新增车辆分组 [groupName]；返回新分组 */
    fun addVehicleGroup(groupName: String): RequestInfo<VehicleGroupEntity> =
        HttpUtil.postForm("v1/vehicle/groups")
            .addParam("name", groupName)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleGroupEntity::class.java)) }

    /** 删除车辆分组 [id] */
    fun deleteVehicleGroup(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/groups")
            .addParam("id", id)
            .asStringRequest()

    /** 修改车辆分组（名称） */
    fun updateVehicleGroup(entity: VehicleGroupEntity): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/groups")
            .addParam("id", entity.id)
            .addParam("name", entity.name)
            .asStringRequest()

    /** 美容检测：订单 [recordId] 的车辆和各部位的检测（未检测的部位无症状和照片） */
    fun getVehicleBeauty(recordId: String): RequestInfo<VehicleBeautyEntity> =
        HttpUtil.get("v1/vehicle/beauty")
            .addParam("order_id", recordId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleBeautyEntity::class.java)) }

    /** 提交美容检测（车辆、各部位、备注）；返回检测报告的 id */
    fun submitVehicleBeauty(
        vehicle: TopVehicleInfoEntity,
        parts: ArrayList<VehicleBeautyEntity.PartEntity>,
        remark: String
    ): RequestInfo<Int> =
        HttpUtil.postJson("v1/vehicle/beauty")
            .addParam("plate_no", vehicle.plateNo)
            .addParam("remark", remark)
            .addParam("result", JsonUtil.gson.toJsonTree(parts))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(Int::class.javaObjectType)) }

    /** 车辆 [plateNo] 的全部检测报告，新的在前，分页（page） */
    fun getInspectionRecords(plateNo: String): RequestInfo<InspectionReportPageEntity> =
        HttpUtil.get("v1/vehicle/inspectionRecords")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InspectionReportPageEntity::class.java)) }

    /** 检测单（报告）按车牌、订单号等关键字 [keyword] 搜索，分页（page） */
    fun getInspectionOrders(keyword: String): RequestInfo<InspectionReportPageEntity> =
        HttpUtil.get("v1/vehicle/inspectionOrders")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InspectionReportPageEntity::class.java)) }

    /** 加车：把车牌 [plateNo]（[plateNoType] 号牌种类）的车辆加到门店 */
    fun addVehicle(plateNo: String, plateNoType: String): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/add")
            .addParam("plate_no", plateNo)
            .addParam("plate_type", plateNoType)
            .asStringRequest()

    /** 车牌 [plateNo] 与车架号 [vin] 对应的车型 */
    fun getVehicleModels(plateNo: String, vin: String): RequestInfo<ArrayList<VehicleModelEntity>> =
        HttpUtil.get("v1/vehicle/models")
            .addParam("plate_no", plateNo)
            .addParam("vin", vin)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(VehicleModelEntity::class.java)) }

    /** 车辆联系人的电话 */
    fun getVehicleDriverContacts(plateNo: String): RequestInfo<ArrayList<com.dorromex.youchelai.vehicle.entity.VehicleDriverContactEntity>> =
        HttpUtil.get("v1/vehicle/contacts")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.vehicle.entity.VehicleDriverContactEntity::class.java)) }

    /** 检测表 of the inspection (service code [inspectionId]) */
    fun getInspectionMenu(inspectionId: Int): RequestInfo<com.dorromex.youchelai.vehicle.entity.InspectionMenuEntity> =
        HttpUtil.get("v1/vehicle/inspectionMenu")
            .addParam("inspection_id", inspectionId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.InspectionMenuEntity::class.java)) }

    /** 提交检测（车辆、里程 [mileage]、填好的检测表 [inspectionInfo]）；返回检测报告 */
    fun submitInspection(
        mileage: String,
        vehicle: TopVehicleInfoEntity,
        inspectionInfo: ArrayList<com.dorromex.youchelai.vehicle.entity.InspectionInfo>
    ): RequestInfo<com.dorromex.youchelai.vehicle.entity.InspectionReportEntity> =
        HttpUtil.postJson("v1/vehicle/inspection")
            .addParam("plate_no", vehicle.plateNo)
            .addParam("mile", mileage)
            .addParam("inspection_info", JsonUtil.gson.toJsonTree(inspectionInfo))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.InspectionReportEntity::class.java)) }

    /** 轮胎检测报告: the four tyres of [param] (guessed path); the report made is answered */
    fun submitTireReport(
        param: com.dorromex.youchelai.vehicle.entity.SubmitTireReportParam
    ): RequestInfo<com.dorromex.youchelai.vehicle.entity.InspectionReportEntity> =
        HttpUtil.postJson("v1/vehicle/tireReport")
            .addParam("plate_no", param.plateNo)
            .addParam("mile", param.mile)
            .addParam("brand_id", param.brandId)
            .addParam("tyre", JsonUtil.gson.toJsonTree(param.tireList))
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.InspectionReportEntity::class.java)) }

    /** 可预约的服务 */
    fun getAppointmentServiceList(): RequestInfo<ArrayList<com.dorromex.youchelai.vehicle.entity.ServiceEntity>> =
        HttpUtil.get("v1/vehicle/appointmentServices")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.vehicle.entity.ServiceEntity::class.java)) }

    /** 新增预约：车辆 [plateNo] 的服务 [asId]/[asName]，日期 [time]，备注 [mark]；返回提示语 */
    fun addAppointment(plateNo: String, asId: Int, asName: String, time: String, mark: String): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/appointments")
            .addParam("plate_no", plateNo)
            .addParam("as_id", asId)
            .addParam("as_name", asName)
            .addParam("appointment_time", time)
            .addParam("mark", mark)
            .asStringRequest()

    /** 修改预约 [id] */
    fun modifyAppointment(id: Int, asId: Int, asName: String, time: String, mark: String): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/appointments")
            .addParam("id", id)
            .addParam("as_id", asId)
            .addParam("as_name", asName)
            .addParam("appointment_time", time)
            .addParam("mark", mark)
            .asStringRequest()

    /** 删除预约 [id] */
    fun deleteAppointment(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/appointments")
            .addParam("id", id)
            .asStringRequest()

    /** 回收站的车辆（已删除） */
    fun getRecyclingVehicleList(): RequestInfo<com.dorromex.youchelai.vehicle.entity.VehicleRecyclingPageEntity> =
        HttpUtil.get("v1/vehicle/recycled")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.VehicleRecyclingPageEntity::class.java)) }

    /** 彻底删除回收站的车辆 [plateNos] */
    fun deleteRecycledVehicles(plateNos: ArrayList<String>): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/recycled")
            .addParam("plate_nos", plateNos.joinToString(","))
            .asStringRequest()

    /** 恢复回收站的车辆 [plateNos] */
    fun recoverVehicles(plateNos: ArrayList<String>): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/recycled")
            .addParam("plate_nos", plateNos.joinToString(","))
            .asStringRequest()
    /** 精检：车辆 [plateNo] 在门店 [sid]（0 为全部）的检测报告，[type] 报告的种类（1 精检），分页（page） */
    fun getFineInspections(plateNo: String, type: Int, sid: Int): RequestInfo<InspectionReportPageEntity> =
        HttpUtil.get("v1/vehicle/fineInspections")
            .addParam("plate_no", plateNo)
            .addParam("type", type.toString())
            .addParam("sid", sid.toString())
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InspectionReportPageEntity::class.java)) }

    /** 车辆 [plateNo] 做过检测的门店 */
    fun getShops(plateNo: String): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.ShopInfoEntity>> =
        HttpUtil.get("v1/vehicle/inspectionShops")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.common.entity.ShopInfoEntity::class.java)) }
    /** 识别行驶证照片 [imageUrl]（已上传的地址），车辆 [plateNo] */
    fun queryLicenseByPlate(plateNo: String, imageUrl: String): RequestInfo<com.dorromex.youchelai.vehicle.entity.VehicleLicenseEntity> =
        HttpUtil.postForm("v1/vehicle/licenseOcr")
            .addParam("plate_no", plateNo)
            .addParam("image_url", imageUrl)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.VehicleLicenseEntity::class.java)) }

    /** 由车架号 [vin] 查车辆 [plateNo] 的行驶证信息 */
    fun queryLicenseByVin(plateNo: String, vin: String): RequestInfo<com.dorromex.youchelai.vehicle.entity.VehicleLicenseEntity> =
        HttpUtil.get("v1/vehicle/license")
            .addParam("plate_no", plateNo)
            .addParam("vin", vin)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.VehicleLicenseEntity::class.java)) }

    /** 车辆 [plateNo] 的基础信息（车架号、发动机号、品牌型号、注册日期、车型） */
    fun queryBasisInfo(plateNo: String): RequestInfo<com.dorromex.youchelai.vehicle.entity.VehicleBasisInfoEntity> =
        HttpUtil.get("v1/vehicle/basisInfo")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.VehicleBasisInfoEntity::class.java)) }

    /** 保存车辆的基础信息 [info] */
    fun saveBasisInfo(info: com.dorromex.youchelai.vehicle.entity.VehicleBasisInfoEntity): RequestInfo<String> =
        HttpUtil.putJson("v1/vehicle/basisInfo")
            .addFields(info)
            .asStringRequest()

    /**
     * The filter menu's choice as request parameters: [filterType] the filter (1 added time … 7
     * vehicle age), with the chosen [brands] for the brand filter.
     */
    fun buildQueryParams(filterType: Int, brands: ArrayList<com.dorromex.youchelai.vehicle.entity.VehicleBrandEntity>?): androidx.collection.ArrayMap<String, String> =
        androidx.collection.ArrayMap<String, String>().apply {
            // filter_type is always present, as text, so filter 3 goes out as "3".
            put("filter_type", filterType.toString())
            // brand_ids is set only when brands are chosen; ids "12" and "40" become "12,40". A
            // null or empty list leaves the key out, so the request carries no brand filter.
            if (!brands.isNullOrEmpty()) put("brand_ids", brands.joinToString(",") { it.brandId })
        }

    /**
     * 车辆列表（分页，page）：[params] the filter menu's choice, [type] the group (0 all),
     * [status] the tag group (0 all), [isOwner] only vehicles with a card holder, [keyword] the
     * search text (empty: the list).
     */
    fun getVehicleList(
        params: Map<String, String> = emptyMap(),
        type: Int,
        status: Int,
        isOwner: Boolean,
        keyword: String
    ): RequestInfo<com.dorromex.youchelai.vehicle.entity.StatisticsEntity> =
        HttpUtil.get("v1/vehicle/list")
            .also { request -> params.forEach { (key, value) -> request.addParam(key, value) } }
            .addParam("group_id", type.toString())
            .addParam("tag_group_id", status.toString())
            .addParam("is_card", isOwner.toInt())
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.StatisticsEntity::class.java)) }

    /** How many vehicles the list of these filters holds (as [getVehicleList]). */
    fun getVehicleCount(params: Map<String, String>, type: Int, status: Int, isOwner: Boolean, keyword: String): RequestInfo<String> =
        HttpUtil.get("v1/vehicle/count")
            .also { request -> params.forEach { (key, value) -> request.addParam(key, value) } }
            .addParam("group_id", type.toString())
            .addParam("tag_group_id", status.toString())
            .addParam("is_card", isOwner.toInt())
            .addParam("keyword", keyword)
            .asStringRequest()

    /** 车辆登记信息是否有更新（及新的信息） */
    fun getVehicleUpdateInfo(plateNo: String): RequestInfo<com.dorromex.youchelai.vehicle.entity.VehicleUpdateInfoEntity> =
        HttpUtil.get("v1/vehicle/updateInfo")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.VehicleUpdateInfoEntity::class.java)) }

    /** 车辆的第三方消费记录 */
    fun queryConsumptionRecords(plateNo: String): RequestInfo<ArrayList<com.dorromex.youchelai.vehicle.entity.ThirdPartyConsumptionRecord>> =
        HttpUtil.get("v1/vehicle/thirdPartyRecords")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.vehicle.entity.ThirdPartyConsumptionRecord::class.java)) }

    /** 删除第三方消费记录 [id] */
    fun deleteConsumptionRecord(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/vehicle/thirdPartyRecords")
            .addParam("id", id)
            .asStringRequest()

    /** 添加第三方消费记录（[amount] 分） */
    fun addConsumptionRecord(plateNo: String, source: String, num: Int, amount: Long, remark: String): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/thirdPartyRecords")
            .addParam("plate_no", plateNo)
            .addParam("source", source)
            .addParam("num", num)
            .addParam("amount", amount)
            .addParam("remark", remark)
            .asStringRequest()

    /** 推荐开单: the services an inspection report [reportId] of the vehicle [plateNo] recommends, by problem */
    fun recommendOrder(reportId: Int, plateNo: String): RequestInfo<com.dorromex.youchelai.vehicle.entity.RecommendOrderEntity> =
        HttpUtil.get("v1/vehicle/recommendOrder")
            .addParam("report_id", reportId)
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.RecommendOrderEntity::class.java)) }

    /** 轮胎检测待处理项目: the projects the tyre inspection report [reportId] of [plateNo] asks to handle */
    fun getInspectResult(plateNo: String, reportId: Int): RequestInfo<com.dorromex.youchelai.vehicle.entity.InspectResultEntity> =
        HttpUtil.get("v1/vehicle/inspectResult")
            .addParam("plate_no", plateNo)
            .addParam("report_id", reportId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.InspectResultEntity::class.java)) }

    /** 车辆登记信息更新: the vehicle [plateNo] takes its new registered information */
    fun updateVehicleInfo(plateNo: String): RequestInfo<String> =
        HttpUtil.putForm("v1/vehicle/updateInfo")
            .addParam("plate_no", plateNo)
            .asStringRequest()

    /** 号牌核查: the shop's plate verification as it stands */
    fun getLicensePlatesVerification(): RequestInfo<com.dorromex.youchelai.vehicle.entity.LicensePlatesEntity> =
        HttpUtil.get("v1/vehicle/plateVerification")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.vehicle.entity.LicensePlatesEntity::class.java)) }

    /** 号牌核查: starts the verification of every plate of the shop */
    fun startLicensePlatesVerification(): RequestInfo<String> =
        HttpUtil.postForm("v1/vehicle/plateVerification")
            .asStringRequest()
}
