/*
 * Builds request descriptions for the billing screens without sending them. Each method starts an
 * HttpUtil request with its method and path, adds its parameters, and returns a RequestInfo that
 * pairs the request with a converter for the caller to run. The four entity-returning methods add
 * HttpTool.addRequestHeaders(…, true); three of them parse with an ObjectParser of the entity
 * class, and pageRequest parses through PageParser. deleteRequest and improve end with
 * asStringRequest, so their result is the body as a String; improve posts JSON whose fields
 * addFields takes from the ChooseCommodityEntity.
 */
package com.dorromex.youchelai.billing.repository

import androidx.lifecycle.LifecycleOwner
import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.converter.Converter
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ChooseCommodityEntity
import com.dorromex.youchelai.billing.entity.ServiceDetailEntity
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.billing.entity.UpdateVehicleInfoEntity
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ObjectParser
import com.dorromex.youchelai.vehicle.entity.VehicleModelEntity
import okhttp3.ResponseBody
import retrofit2.Response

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

    /** 节假日特殊价格列表：门店 [shopId]（0 为统一设置），[status] 1 启用中、0 未启用 */
    fun pageRequest(shopId: Int, status: Int): RequestInfo<BaseListEntity<SpecialTimePriceEntity>> =
        HttpUtil.get("v1/specialTimePrice/list")
            .addParam("shop", shopId)
            .addParam("status", status)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, PageParser) }

    /** 删除一条节假日特殊价格 */
    fun deleteRequest(id: Int): RequestInfo<String> =
        HttpUtil.deleteForm("v1/specialTimePrice/delete")
            .addParam("id", id)
            .asStringRequest()

    /** 已下单的服务补充商品：订单 [data] 的服务所用的商品、工时费和轮胎 */
    fun improve(data: ChooseCommodityEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/order/improveCommodity")
            .addFields(data)
            .asStringRequest()

    /**
     * 服务 [c3Id] 可选的商品（细项）及其价格：按车辆 [vehicleInfo] 的车型，轮胎服务按所选轮胎
     * [tire]（宽、扁平比、直径，未选时为空）；[share] 为共享服务
     */
    fun loadServiceProducts(
        c3Id: Int,
        vehicleInfo: TopVehicleInfoEntity,
        tire: Triple<String, String, String>,
        share: Int
    ): RequestInfo<BillingServiceEntity> =
        HttpUtil.get("v1/billing/serviceProducts")
            .addParam("c3_id", c3Id)
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", vehicleInfo.modelId)
            .addParam("tire_width", tire.first)
            .addParam("tire_ratio", tire.second)
            .addParam("tire_diameter", tire.third)
            .addParam("share", share)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BillingServiceEntity::class.java)) }

    /** One page of special-time prices as the server sends it. */
    class SpecialTimePricePage : BaseListEntity<SpecialTimePriceEntity>()

    /**
     * Adapts an ObjectParser to a Converter typed on BaseListEntity<SpecialTimePriceEntity>. A
     * Kotlin class literal cannot name that parameterized type, so the parser is given
     * SpecialTimePricePage, whose declared supertype records the element type
     * SpecialTimePriceEntity. Each result is then a SpecialTimePricePage, which already is a
     * BaseListEntity<SpecialTimePriceEntity>, so no cast is needed.
     */
    private object PageParser : Converter<BaseListEntity<SpecialTimePriceEntity>> {
        /**
         * Built once with the object and reused by every pageRequest result.
         */
        private val parser = ObjectParser(SpecialTimePricePage::class.java)

        /**
         * Delegates with the same lifecycleOwner and response, returning whatever the parser
         * yields, null included.
         */
        override fun convert(lifecycleOwner: LifecycleOwner?, response: Response<ResponseBody>): BaseListEntity<SpecialTimePriceEntity>? =
            parser.convert(lifecycleOwner, response)
    }
}
