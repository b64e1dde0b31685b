package com.dorromex.youchelai.construction.repository

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.common.tool.StringParser
import com.dorromex.youchelai.construction.entity.OrderDetailEntity
import com.dorromex.youchelai.construction.entity.ServiceEntity
import com.dorromex.youchelai.construction.repository.ConstructionRepository.withHeaders

/**
 * One work order's requests: its detail, saving its technicians, its vehicle model's price (sku)
 * and the services it may change to. Guessed paths, as [ConstructionRepository]'s.
 */
object OrderDetailRepository {
    fun getOrderDetail(orderId: Int): RequestInfo<OrderDetailEntity> =
        withHeaders(
            HttpUtil.get("v1/construction/detail").addParam("id", orderId),
            ObjectParser(OrderDetailEntity::class.java)
        )

    /** Saves the order's technicians (those of [detail]). */
    fun saveOrderInfo(orderId: Int, detail: OrderDetailEntity): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/construction/save")
                .addParam("id", orderId)
                .addParam("technician", detail.technician),
            StringParser()
        )

    /** Saves the order's service and its price for the vehicle model [brandId] ([detail]'s skus). */
    fun updateOrderSku(orderId: Int, brandId: String, detail: OrderDetailEntity): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/construction/sku")
                .addParam("id", orderId)
                .addParam("brand_id", brandId)
                .addParam("c3_id", detail.c3Id)
                .addParam("sku_id", detail.skus.id),
            StringParser()
        )

    /** The services (third-level categories, with their prices) an order may change to. */
    fun getC3List(): RequestInfo<ArrayList<ServiceEntity>> =
        withHeaders(HttpUtil.get("v1/construction/services"), ListParser(ServiceEntity::class.java))

    /** Changes the vehicle model of the order [orderId]'s vehicle. */
    fun changeVehicleModel(
        orderId: Int,
        brandId: String,
        brandName: String,
        seriesId: String,
        seriesName: String
    ): RequestInfo<String> =
        withHeaders(
            HttpUtil.postJson("v1/construction/vehicleModel")
                .addParam("id", orderId)
                .addParam("brand_id", brandId)
                .addParam("brand_name", brandName)
                .addParam("series_id", seriesId)
                .addParam("series_name", seriesName),
            StringParser()
        )
}
