package com.dorromex.youchelai.receptionvehicle.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.util.JsonUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.entity.ReceptionCompleteness
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.receptionvehicle.entity.AddContactResultEntity
import com.dorromex.youchelai.receptionvehicle.entity.InteriorCheckEntity
import com.dorromex.youchelai.receptionvehicle.entity.MileageListEntity
import com.dorromex.youchelai.receptionvehicle.entity.ModelConfigEntity
import com.dorromex.youchelai.receptionvehicle.entity.ReceptionVehicleFlowEntity
import com.dorromex.youchelai.receptionvehicle.entity.TireInfoEntity
import com.dorromex.youchelai.receptionvehicle.entity.TireItemEntity
import com.dorromex.youchelai.receptionvehicle.entity.OwnerAndContactEntity
import com.dorromex.youchelai.receptionvehicle.entity.VehicleDetailEntity
import com.dorromex.youchelai.receptionvehicle.entity.VehicleModelsEntity

/**
 * Requests of the vehicle reception: the reception record of a vehicle, its owner and contacts,
 * its detail and model. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object ReceptionVehicleApi {
    /** 接车信息的完善程度（各项缺几项）与车辆顶部信息 */
    fun getVehicleCompleteness(plateNo: String): RequestInfo<ReceptionCompleteness> =
        HttpUtil.get("v1/reception/completeness")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ReceptionCompleteness::class.java)) }

    /** 车主和联系人 */
    fun getOwnerAndContact(plateNo: String): RequestInfo<OwnerAndContactEntity> =
        HttpUtil.get("v1/reception/ownerAndContact")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(OwnerAndContactEntity::class.java)) }

    /** 添加车主（[type] 1）或联系人（[type] 0）；返回新记录的 id */
    fun addOwnerAndContactInfo(
        plateNo: String,
        name: String = "",
        idCert: String = "",
        certType: String = "",
        phone: String = "",
        province: String = "",
        city: String = "",
        area: String = "",
        addressDetails: String = "",
        type: Int = 0,
        source: Int = 0,
        isOwner: Int = 0
    ): RequestInfo<AddContactResultEntity> =
        HttpUtil.postForm("v1/reception/ownerAndContact")
            .addParam("plate_no", plateNo)
            .addParam("name", name)
            .addParam("id_cert", idCert)
            .addParam("cert_type", certType)
            .addParam("phone", phone)
            .addParam("province", province)
            .addParam("city", city)
            .addParam("area", area)
            .addParam("address_details", addressDetails)
            .addParam("type", type)
            .addParam("source", source)
            .addParam("is_owner", isOwner)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(AddContactResultEntity::class.java)) }

    /** 修改联系人 [id] 的姓名和电话 */
    fun updateContact(id: Int, name: String, phone: String, type: Int = 0, isOwner: Int = 0): RequestInfo<String> =
        HttpUtil.putForm("v1/reception/contact")
            .addParam("id", id)
            .addParam("name", name)
            .addParam("phone", phone)
            .addParam("type", type)
            .addParam("is_owner", isOwner)
            .asStringRequest()

    /** 车辆详情 */
    fun getVehicleDetail(plateNo: String): RequestInfo<VehicleDetailEntity> =
        HttpUtil.get("v1/reception/vehicleDetail")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleDetailEntity::class.java)) }

    /** 车型 [modelId] 的配置 */
    fun getModelConfig(plateNo: String, modelId: String): RequestInfo<ModelConfigEntity> =
        HttpUtil.get("v1/reception/modelConfig")
            .addParam("plate_no", plateNo)
            .addParam("model_id", modelId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ModelConfigEntity::class.java)) }

    /** 车型列表 */
    fun fetchVehicleModels(): RequestInfo<VehicleModelsEntity> =
        HttpUtil.get("v1/reception/vehicleModels")
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleModelsEntity::class.java)) }

    /** 保存当前里程 [currentMileage] 和下次保养里程 [nextMileage]（0 为未填） */
    fun updateMileage(plateNo: String, currentMileage: Int, nextMileage: Int): RequestInfo<String> =
        HttpUtil.putForm("v1/reception/mileage")
            .addParam("plate_no", plateNo)
            .addParam("mileage", currentMileage)
            .addParam("next_maintenance_mileage", nextMileage)
            .asStringRequest()

    /** 内饰（[type] 1）或外观（2）检查的结果，最近的在前 */
    fun getInspectionResult(plateNo: String, type: Int): RequestInfo<ArrayList<InteriorCheckEntity>> =
        HttpUtil.get("v1/reception/inspections")
            .addParam("plate_no", plateNo)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(InteriorCheckEntity::class.java)) }

    /**
     * 上传内饰（[type] 1）或外观（2）检查的照片：标准位置的照片 [standardList]（按位置顺序）和细节照片
     * [detailsList]，都是已上传文件的地址
     */
    fun uploadInspection(
        plateNo: String,
        type: Int,
        brandId: String,
        modelId: String,
        modelName: String,
        standardList: List<String>,
        detailsList: List<String>
    ): RequestInfo<String> =
        HttpUtil.postJson("v1/reception/inspection")
            .addParam("plate_no", plateNo)
            .addParam("type", type)
            .addParam("brand_id", brandId)
            .addParam("model_id", modelId)
            .addParam("model_name", modelName)
            .addParam("standard_list", JsonUtil.gson.toJsonTree(standardList))
            .addParam("details_list", JsonUtil.gson.toJsonTree(detailsList))
            .asStringRequest()

    /** 里程和保养记录 */
    fun getMileageList(plateNo: String): RequestInfo<MileageListEntity> =
        HttpUtil.get("v1/reception/mileages")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(MileageListEntity::class.java)) }

    /** 车辆的轮胎信息（车型 [modelId] 的原厂规格为空时的默认） */
    fun queryTireInfo(plateNo: String, modelId: String): RequestInfo<TireInfoEntity> =
        HttpUtil.get("v1/reception/tireInfo")
            .addParam("plate_no", plateNo)
            .addParam("model_id", modelId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TireInfoEntity::class.java)) }

    /** 保存轮胎信息；[same] 四个轮胎相同（只传第一个） */
    fun submitTires(same: Boolean, tireList: List<TireItemEntity>, plateNo: String): RequestInfo<String> =
        HttpUtil.postJson("v1/reception/tireInfo")
            .addParam("plate_no", plateNo)
            .addParam("same", same)
            .addParam("tire_list", JsonUtil.gson.toJsonTree(tireList))
            .asStringRequest()

    /** 进场/接车的流转（接车记录 [id]）：车辆头部与各条记录 */
    fun getEntryFlow(id: Int): RequestInfo<ReceptionVehicleFlowEntity> =
        HttpUtil.get("v1/reception/entryFlow")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ReceptionVehicleFlowEntity::class.java)) }

    /** 车辆到店记录 [id] 的全部流转（接车、订单、工位、回访…） */
    fun getVehicleFlow(id: Int): RequestInfo<ReceptionVehicleFlowEntity> =
        HttpUtil.get("v1/reception/flow")
            .addParam("id", id)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ReceptionVehicleFlowEntity::class.java)) }

    /** 更换到店记录 [id] 的车牌为 [plateNo] */
    fun updatePlateNo(id: Int, plateNo: String): RequestInfo<String> =
        HttpUtil.putForm("v1/reception/plateNo")
            .addParam("id", id)
            .addParam("plate_no", plateNo)
            .asStringRequest()
}
