package com.dorromex.youchelai.billing.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.ServiceDetailEntity
import com.dorromex.youchelai.billing.entity.UpdateVehicleInfoEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity

/**
 * The billing module's requests about services and vehicles. The paths follow the naming of the
 * app's other requests ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object BillingRepository {
    /** 自定义服务：所选服务（三级分类 [serviceId]）的详情 */
    fun getServiceDetail(serviceId: Int): RequestInfo<ServiceDetailEntity> =
        HttpUtil.get("v1/service/detail")
            .addParam("id", serviceId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ServiceDetailEntity::class.java)) }

    /**
     * 完善车辆信息：车牌、里程和所选车型 [model]（没有重新选时沿用车辆原有的车型）；[isThirdParty] 为 1
     * 表示由第三方核销码进入
     */
    fun updateVehicleInfo(
        vehicleInfo: TopVehicleInfoEntity,
        model: VehicleModelEntity?,
        isThirdParty: Int
    ): RequestInfo<UpdateVehicleInfoEntity> =
        HttpUtil.postForm("v1/billing/updateVehicleInfo")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", model?.modelId ?: vehicleInfo.modelId)
            .addParam("mileage", vehicleInfo.mileage)
            .addParam("is_third_party", isThirdParty)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(UpdateVehicleInfoEntity::class.java)) }
}
