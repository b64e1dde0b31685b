package com.dorromex.youchelai.vehicle.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.vehicle.entity.IndexInfoEntity
import com.dorromex.youchelai.vehicle.entity.InspectResultEntity
import com.dorromex.youchelai.vehicle.entity.TireData
import com.dorromex.youchelai.vehicle.entity.WashInfoEntity

/**
 * The requests of the vehicle's service indexes (wash, cosmetic, tyre and maintenance). The paths
 * follow the app's "v1/<thing>/<action>" naming; the real server's paths are not known.
 */
object CosmeticRepository {
    /** 洗车首页 of [plateNo], with the weather's wash index of [province]/[city] */
    fun requestWashInfo(plateNo: String, province: String, city: String): RequestInfo<WashInfoEntity> =
        HttpUtil.get("v1/vehicle/washIndex")
            .addParam("plate_no", plateNo)
            .addParam("province", province)
            .addParam("city", city)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(WashInfoEntity::class.java)) }

    /** 美容首页 of [plateNo] */
    fun getIndexInfo(plateNo: String): RequestInfo<IndexInfoEntity> =
        HttpUtil.get("v1/vehicle/cosmeticIndex")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(IndexInfoEntity::class.java)) }

    /** 轮胎/保养首页 of [plateNo] for the service type [serviceType] (10 轮胎 … 13 常规保养) */
    fun getTireIndexService(plateNo: String, serviceType: Int): RequestInfo<TireData> =
        HttpUtil.get("v1/vehicle/tireIndex")
            .addParam("plate_no", plateNo)
            .addParam("type", serviceType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(TireData::class.java)) }

    /** 轮胎待处理项目 of the vehicle [vehicleId] ([plateNo]): the important and suggested projects */
    fun getProcessingTireInspection(plateNo: String, vehicleId: Int): RequestInfo<InspectResultEntity> =
        HttpUtil.get("v1/vehicle/tireProcessing")
            .addParam("plate_no", plateNo)
            .addParam("vehicle_id", vehicleId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(InspectResultEntity::class.java)) }
}
