package com.dorromex.youchelai.billing.api

import com.dorromex.lib.net.HttpUtil
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.BillingShopServiceEntity
import com.dorromex.youchelai.billing.entity.CategoryListEntity
import com.dorromex.youchelai.billing.entity.ShoppingCartEntity
import com.dorromex.youchelai.billing.entity.VehicleCheckEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.billing.entity.ShopSearchItem
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.common.extension.addFields
import com.dorromex.youchelai.common.extension.asStringRequest
import com.dorromex.youchelai.common.tool.HttpTool
import com.dorromex.youchelai.common.tool.ListParser
import com.dorromex.youchelai.common.tool.ObjectParser

/**
 * Requests of the billing module. The paths follow the naming of the app's other requests
 * ("v1/<thing>/<action>"); the real server's paths are not known.
 */
object BillingApi {
    /** 开单搜索门店服务：按车型 [modelId] 和关键词 [keyword] */
    fun searchServices(modelId: String, keyword: String): RequestInfo<ArrayList<ShopSearchItem>> =
        HttpUtil.get("v1/billing/searchServices")
            .addParam("model_id", modelId)
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(ShopSearchItem::class.java)) }

    /** 保存一条节假日特殊价格（id 为 0 时新建） */
    fun saveSpecialTimePrice(entity: SpecialTimePriceEntity): RequestInfo<String> =
        HttpUtil.postJson("v1/specialTimePrice/save")
            .addFields(entity)
            .asStringRequest()

    /** 门店的服务分类；[keyword] 为空时全部 */
    fun getCategories(keyword: String): RequestInfo<CategoryListEntity> =
        HttpUtil.get("v1/billing/categories")
            .addParam("keyword", keyword)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CategoryListEntity::class.java)) }

    /**
     * 开单查车：车牌 [plateNo] 的车辆信息，[withCategories] 时一并返回门店的服务分类
     */
    fun queryVehicleInfo(plateNo: String, withCategories: Boolean): RequestInfo<VehicleCheckEntity> =
        HttpUtil.get("v1/billing/vehicleCheck")
            .addParam("plate_no", plateNo)
            .addParam("is_category", if (withCategories) 1 else 0)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(VehicleCheckEntity::class.java)) }

    /** 购物车校验库存：车辆 [vehicleInfo] 所选的服务 [services] */
    fun validateShoppingCart(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>,
        shoppingCart: ShoppingCartEntity
    ): RequestInfo<ShoppingCartEntity> =
        HttpUtil.postJson("v1/billing/validateShoppingCart")
            .addFields(shoppingCart)
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("services", services)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ShoppingCartEntity::class.java)) }

    /** 门店在分类 [categoryId] 下的服务（按组） */
    fun getShopServices(categoryId: Int): RequestInfo<BillingShopServiceEntity> =
        HttpUtil.get("v1/billing/shopServices")
            .addParam("category_id", categoryId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(BillingShopServiceEntity::class.java)) }
}
