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
import com.dorromex.youchelai.billing.entity.AdjustOrderEntity
import com.dorromex.youchelai.billing.entity.ConfirmOrderServices
import com.dorromex.youchelai.billing.entity.CreatedOrderEntity
import com.dorromex.youchelai.billing.entity.PackageCardDeductionEntity
import com.dorromex.youchelai.billing.entity.ServicePricingEntity
import com.dorromex.youchelai.card.entity.CardEntity
import com.dorromex.youchelai.member.entity.SelectEquityServiceEntity
import com.dorromex.youchelai.receptionvehicle.entity.ContactEntity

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

    /** 服务 [serviceId]（[type] 1：服务）所在的一级/二级类目；为 0 时服务已下架或改了定价方式 */
    fun getServiceChain(serviceId: Int, type: Int): RequestInfo<com.dorromex.youchelai.billing.entity.C1C2Entity> =
        HttpUtil.get("v1/billing/serviceChain")
            .addParam("service_id", serviceId)
            .addParam("type", type)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.billing.entity.C1C2Entity::class.java)) }

    /**
     * 开单项目列表的订单校验：车辆 [vehicleInfo] 已选的服务 [services]，沿用上次校验的优惠券与客户
     * （[orderInfo]），[hasCard] 为办卡/用卡开单；返回应付、优惠与可用的券
     */
    fun checkOrder(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>,
        orderInfo: com.dorromex.youchelai.billing.entity.OrderInfoEntity,
        hasCard: Boolean
    ): RequestInfo<com.dorromex.youchelai.billing.entity.OrderInfoEntity> =
        HttpUtil.postJson("v1/billing/checkOrder")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", vehicleInfo.modelId)
            .addParam("services", services)
            .addParam("coupon_code", orderInfo.couponCode)
            .addParam("uid", orderInfo.uid)
            .addParam("is_card", if (hasCard) 1 else 0)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.billing.entity.OrderInfoEntity::class.java)) }

    /** 开单项目列表的「常用」分类：车辆 [vehicleInfo] 常用的门店服务与它的套餐卡 */
    fun getCommonlyUseServices(vehicleInfo: TopVehicleInfoEntity): RequestInfo<com.dorromex.youchelai.billing.entity.ServiceListEntity> =
        HttpUtil.get("v1/billing/commonServices")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", vehicleInfo.modelId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.billing.entity.ServiceListEntity::class.java)) }

    /** 车牌 [plateNo] 未完成的订单（开单前提示） */
    fun loadOrderItems(plateNo: String): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.OrderItemEntity>> =
        HttpUtil.get("v1/billing/unfinishedOrders")
            .addParam("plate_no", plateNo)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(com.dorromex.youchelai.common.entity.OrderItemEntity::class.java)) }

    /** 商品详情：商品 [productId] 的图片、名称与参数 */
    fun requestProductIntro(productId: Int): RequestInfo<com.dorromex.youchelai.billing.entity.ProductDetailsEntity> =
        HttpUtil.get("v1/commodity/intro")
            .addParam("id", productId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(com.dorromex.youchelai.billing.entity.ProductDetailsEntity::class.java)) }
}

/**
 * The order requests of the order confirmation (the confirm page's view model names them
 * `BillingOrderService`): pricing, the cards usable for it, the payment order and the adjustment of
 * an order. Guessed paths.
 */
object BillingOrderApi {
    /** 计价：所选服务 [services] 与所用的券、卡、积分、权益、调价，得出各项抵扣与应付 */
    fun priceOrder(
        services: ArrayList<ConfirmOrderServices>,
        couponCode: String,
        packageCardNo: String,
        depositCardNo: String,
        vehicleInfo: TopVehicleInfoEntity,
        useScore: Int,
        equity: SelectEquityServiceEntity?,
        adjustOrder: AdjustOrderEntity?,
        contactId: Int,
        customerRemark: String,
        packageCardDeductions: List<PackageCardDeductionEntity>,
        companyId: Int,
    ): RequestInfo<ServicePricingEntity> =
        HttpUtil.postJson("v1/billing/pricing")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", vehicleInfo.modelId)
            .addParam("services", services)
            .addParam("coupon_code", couponCode)
            .addParam("package_card_no", packageCardNo)
            .addParam("recharge_card_no", depositCardNo)
            .addParam("use_score", useScore)
            .addParam("equity", equity ?: SelectEquityServiceEntity())
            .addParam("order_sn", adjustOrder?.orderSn.orEmpty())
            .addParam("adjust", adjustOrder ?: AdjustOrderEntity())
            .addParam("third_id", contactId)
            .addParam("write_off_method", customerRemark)
            .addParam("package_card_deduction", ArrayList(packageCardDeductions))
            .addParam("cid", companyId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(ServicePricingEntity::class.java)) }

    /** 可用卡券预览：车辆 [vehicleInfo] 所选服务 [services] 能用的套餐卡（type 1）与储值卡（type 2） */
    fun equityPreview(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>,
        companyId: Int,
    ): RequestInfo<ArrayList<CardEntity>> =
        HttpUtil.postJson("v1/billing/cardPreview")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("c3_ids", services.map { it.c3Id })
            .addParam("cid", companyId)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ListParser(CardEntity::class.java)) }

    /** 生成支付订单；答复生成的订单号 */
    fun createPayment(
        vehicleInfo: TopVehicleInfoEntity,
        contact: ContactEntity,
        services: ArrayList<ConfirmOrderServices>,
        equity: SelectEquityServiceEntity?,
        couponCode: String,
        packageCardNo: String,
        depositCardNo: String,
        score: ServicePricingEntity.ScoreDeductionEntity,
        payAmount: Int,
        paymentType: Int,
        paymentChannel: Int,
        remark: String,
        clueId: Int,
        contactId: Int,
        customerRemark: String,
        packageCardDeductions: List<PackageCardDeductionEntity>,
        exchangeType: Int,
    ): RequestInfo<CreatedOrderEntity> =
        HttpUtil.postJson("v1/billing/createPayment")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("contact_name", contact.name)
            .addParam("contact_phone", contact.phone)
            .addParam("services", services)
            .addParam("equity", equity ?: SelectEquityServiceEntity())
            .addParam("coupon_code", couponCode)
            .addParam("package_card_no", packageCardNo)
            .addParam("recharge_card_no", depositCardNo)
            .addParam("use_score", score.used)
            .addParam("pay_amount", payAmount)
            .addParam("create_type", paymentType)
            .addParam("service_content_type", paymentChannel)
            .addParam("remark", remark)
            .addParam("task_id", clueId)
            .addParam("third_id", contactId)
            .addParam("write_off_method", customerRemark)
            .addParam("package_card_deduction", ArrayList(packageCardDeductions))
            .addParam("exchange_type", exchangeType)
            .also { HttpTool.addRequestHeaders(it, true) }
            .let { RequestInfo(it, ObjectParser(CreatedOrderEntity::class.java)) }

    /** 调整订单 [adjustOrder]（调价、提成、所用的券卡积分与权益） */
    fun createOrder(
        adjustOrder: AdjustOrderEntity,
        payAmount: Int,
        couponCode: String,
        packageCardNo: String,
        depositCardNo: String,
        score: ServicePricingEntity.ScoreDeductionEntity,
        equity: SelectEquityServiceEntity?,
    ): RequestInfo<String> =
        HttpUtil.postJson("v1/order/adjust")
            .addFields(adjustOrder)
            .addParam("pay_amount", payAmount)
            .addParam("coupon_code", couponCode)
            .addParam("package_card_no", packageCardNo)
            .addParam("recharge_card_no", depositCardNo)
            .addParam("use_score", score.used)
            .addParam("equity", equity ?: SelectEquityServiceEntity())
            .also { HttpTool.addRequestHeaders(it, true) }
            .asStringRequest()
}
