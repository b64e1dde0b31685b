/*
 * Builds the navigation for the billing flow: route objects for the billing screens, web pages
 * opened through IH5Service with their values turned into JSON, fragments that carry their
 * arguments in a bundle, and dialogs shown at once on a BaseView's fragment manager. Most methods
 * return a route for the caller to open. The routes to order confirmation pass the chosen services
 * through BillingListHolder.cards, which is set while the route is built, so the route built last
 * before navigating decides which services are handed over. Several methods hand their work to
 * BillingTool, which declares three of the same route paths. toServiceCategoryList turns a
 * category id into an index, and BillingTool.toImproveVehicleInfo turns that index back into an
 * id; for example, id 7 in a list whose ids are 3 and 7 becomes index 1 and then 7 again, while id
 * 9 becomes -1 and then 0.
 */
package com.dorromex.youchelai.billing.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.PriceRangeEntity
import com.dorromex.youchelai.billing.entity.SpecialTimePriceEntity
import com.dorromex.youchelai.billing.list.EditSpecialTimePriceActivity
import com.dorromex.youchelai.billing.list.SpecialTimePriceListFragment
import com.dorromex.youchelai.billing.list.SpecialTimePriceActivity
import com.dorromex.youchelai.billing.list.ServiceItemsHomeFragment
import com.dorromex.youchelai.billing.service.ServiceItemsFragment
import com.dorromex.youchelai.billing.service.ServiceItemsSettingFragment
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.billing.list.BillingListHolder
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.route.AppointmentRouter
import com.dorromex.youchelai.h5.provider.IH5Service
import com.dorromex.lib.util.JsonUtil

/**
 * The billing module's routes between its own screens (the route paths of the billing group
 * table), each with the arguments its screen reads.
 */
object BillingPriceCalculator {
    /**
     * These are the route paths of the billing screens reached from here. BILLING_SERVICE_LIST,
     * CONFIRM_ORDER and IMPROVE_VEHICLE_INFO are also declared in BillingTool with the same
     * values, so a changed path has to be changed in both objects.
     */
    private const val CHOOSE_CUSTOM_SERVICE = "/billing/chooseCustomService"
    /**
     * Reached only from toServiceDetail, which adds service_id to the shared custom service
     * arguments.
     */
    private const val ADD_CUSTOM_SERVICE = "/billing/addCustomService"
    /**
     * Reached from calculateOnConfirm once the pricing is filled in, with the same three arguments
     * as the other custom service routes.
     */
    private const val CUSTOM_SERVICE_LIST = "/billing/customServiceList"
    /**
     * The target of toBillingCart, buildCategoryServiceRoute, buildBillingRoute and
     * createRouteParams. Each of them puts vehicle_info and a custom_service_list, and only
     * toBillingCart's list is not empty.
     */
    private const val BILLING_SERVICE_LIST = "/billing/billingServiceList"
    /**
     * The target of toServiceCart, buildSelectServiceRoute and calculate. They pass their services
     * through BillingListHolder.cards and put only the vehicle and extra values in the route.
     */
    private const val CONFIRM_ORDER = "/billing/confirmOrder"
    private const val REMARK = "/billing/remark"
    /**
     * Not opened as a screen here: createServiceListFragment takes the fragment registered under
     * this path and returns it.
     */
    private const val SERVICE_LIST = "/billing/serviceList"
    /**
     * toChooseVehicle routes here directly, and toServiceCategoryList gets here through
     * BillingTool.toImproveVehicleInfo, which uses a constant with the same value.
     */
    private const val IMPROVE_VEHICLE_INFO = "/billing/improveVehicleInfo"
    private const val SEARCH_SERVICE = "/billing/searchService"

    /**
     * Shared builder behind the custom service routes, which all put vehicle_info, category_list
     * and custom_service_list. For example, toAddCustomService called without services sends an
     * empty list under custom_service_list, and toServiceDetail adds service_id on top.
     * calculateOnBack and toCustomService reuse toAddCustomService, so the services already added
     * come back unchanged.
     */
    private fun customServiceRoute(
        path: String,
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity>
    ) = RouteNavigation(path)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("category_list", categoryList)
        .putParcelableArrayList("custom_service_list", services)

    /** 自定义服务：选择要加的服务（已加的 [services] 一并带上） */
    fun toAddCustomService(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity> = arrayListOf()
    ): RouteNavigation = customServiceRoute(CHOOSE_CUSTOM_SERVICE, vehicleInfo, categoryList, services)

    /** 自定义服务：填写所选服务 [serviceId] 的计价 */
    fun toServiceDetail(
        serviceId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation = customServiceRoute(ADD_CUSTOM_SERVICE, vehicleInfo, categoryList, services)
        .putInt("service_id", serviceId)

    /** 填好计价后：到自定义服务列表 */
    fun calculateOnConfirm(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation = customServiceRoute(CUSTOM_SERVICE_LIST, vehicleInfo, categoryList, services)

    /** 填写计价时返回：回到选择服务，已加的服务不变 */
    fun calculateOnBack(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation = toAddCustomService(vehicleInfo, categoryList, services)

    /** 自定义服务加入开单的购物车（开单项目列表） */
    fun toBillingCart(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation = RouteNavigation(BILLING_SERVICE_LIST)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("custom_service_list", services)

    /** 不在开单流程里加的自定义服务：直接到订单确认 */
    fun toServiceCart(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation {
        // The holder is given the caller's list object itself, while buildSelectServiceRoute and
        // calculate give it a new ArrayList. It is set while the route is built, so building
        // another confirm-order route before this one is opened replaces these services.
        BillingListHolder.cards = services
        // Only the vehicle goes into the route itself; the services reach CONFIRM_ORDER through
        // the holder set above.
        return RouteNavigation(CONFIRM_ORDER).putParcelable("vehicle_info", vehicleInfo)
    }

    /** 开单的胶囊“更多”：开单应用的菜单 */
    fun openVehicleMore(baseView: BaseView) {
        // getService may return null when no AppointmentRouter is registered. The safe call then
        // skips navigation and shows no error, so the menu simply does not open.
        ServiceLocator.getService(AppointmentRouter::class.java)?.navigate(baseView, AppCodeEnum.BILLING)
    }

    /** 完善车辆后：按整份分类选服务（开单项目列表） */
    fun buildCategoryServiceRoute(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>
    ): RouteNavigation = RouteNavigation(BILLING_SERVICE_LIST)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("category_list", categoryList)
        .putParcelableArrayList("custom_service_list", arrayListOf<BillingServiceEntity>())

    /** 完善车辆后：开单项目列表，定位到所选分类 [categoryId] */
    fun buildBillingRoute(vehicleInfo: TopVehicleInfoEntity, categoryId: Int): RouteNavigation =
        RouteNavigation(BILLING_SERVICE_LIST)
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("selected_category_id", categoryId)
            .putParcelableArrayList("custom_service_list", arrayListOf<BillingServiceEntity>())

    /**
     * 开单页点分类，车辆尚无车型：先完善车辆信息，带上整份分类与所点分类 [categoryId]；
     * [specialType] 1（自定义服务入口）完善后按整份分类选服务
     */
    fun toServiceCategoryList(
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        categoryId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        isUseAdvancedModel: Boolean,
        specialType: Int = 0
    ): RouteNavigation = BillingTool.toImproveVehicleInfo(
        categoryList,
        categoryList.indexOfFirst { it.id == categoryId },
        vehicleInfo,
        isUseAdvancedModel,
        specialType
    )

    /** 开单页的自定义服务入口：按整份分类选服务（开单项目列表） */
    fun toServiceList(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>
    ): RouteNavigation = buildCategoryServiceRoute(vehicleInfo, categoryList)

    /** 开单页点分类：开单项目列表，定位到分类 [categoryId]（列表页自己加载分类） */
    fun toCategoryServiceList(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        categoryId: Int
    ): RouteNavigation = buildBillingRoute(vehicleInfo, categoryId)

    /** 第三方核销码带出的服务 [services]：直接到订单确认 */
    fun buildSelectServiceRoute(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>,
        thirdId: Int,
        writeOffMethod: String
    ): RouteNavigation {
        // ArrayList(services) is a new list with the same entries. Adding or removing services in
        // the caller's list after this call does not change what is handed over, but the entry
        // objects are still shared.
        BillingListHolder.cards = ArrayList(services)
        // The thirdId key is the mixed-case third_ID, and the screen that reads it has to use
        // exactly that spelling.
        return RouteNavigation(CONFIRM_ORDER)
            .putParcelable("vehicle_info", vehicleInfo)
            .putInt("third_ID", thirdId)
            .putString("write_off_method", writeOffMethod)
    }

    /** 节假日特殊价格的一页列表：门店 [shopId]（0 为统一设置），[enabled] 为启用中的一页 */
    fun getSpecialTimeFragment(shopId: Int, enabled: Boolean): Fragment =
        SpecialTimePriceListFragment().apply {
            // status is an Int rather than a Boolean, so getSpecialTimeFragment(5, false) gives a
            // fragment whose arguments are shop 5 and status 0.
            arguments = bundleOf("shop" to shopId, "status" to if (enabled) 1 else 0)
        }

    /** 新建（[id] 为 0）或编辑一条节假日特殊价格 [entity] */
    fun navToSpecialTimePage(id: Int, entity: SpecialTimePriceEntity): ScreenNavigation =
        ScreenNavigation(EditSpecialTimePriceActivity::class.java)
            .putInt("id", id)
            .putParcelable("special_time_price", entity)

    /** 订单确认的套餐卡抵扣页（网页，猜的页名）：给页面订单的车辆、服务与已选的套餐卡 */
    fun buildNavigator(page: com.dorromex.youchelai.billing.entity.ConfirmPage): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity("packageCardDeduction/#/", JsonUtil.toJson(page))

    /** 订单确认的胶囊“更多”：开单应用的菜单 */
    fun showMoreMenu(baseView: BaseView) = openVehicleMore(baseView)

    /** 订单备注：编辑 [remark]，页面以 "remark" 交回 */
    fun buildRemarkNavigator(remark: String): RouteNavigation = RouteNavigation(REMARK).putString("remark", remark)

    /** 订单调价 of the order [order]; [listener] gets the adjustment chosen */
    fun showDiscountDialog(
        baseView: BaseView,
        order: com.dorromex.youchelai.billing.entity.AdjustOrderEntity,
        listener: (com.dorromex.youchelai.billing.entity.AdjustDiscountEntity) -> Unit
    ) {
        // The dialog is built, then given its arguments and listener inside apply, and only after
        // that shown, so both are in place when it appears on the view's fragment manager.
        com.dorromex.youchelai.billing.choose.ChooseOrderDiscountsDialog().apply {
            // bundleOf accepts only types a Bundle can hold and throws IllegalArgumentException
            // for any other, so AdjustOrderEntity must be Parcelable or Serializable to go in
            // under adjust_discount.
            arguments = androidx.core.os.bundleOf("adjust_discount" to order)
            // The listener receives the AdjustDiscountEntity produced by the dialog, not the order
            // passed in.
            setListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 完善商品项目（订单确认里待定价的服务）；[onConfirm] 收到填好的服务 */
    fun improveCommodity(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        param: com.dorromex.youchelai.billing.entity.ImproveCommodityParam,
        showSharing: Boolean,
        onConfirm: (BillingServiceEntity) -> Unit
    ) = BillingTool.showImproveCommodity(baseView, vehicleInfo, param, false, onConfirm)

    /** A price page of the shop's web app ([page], guessed), given its values as the page's data. */
    private fun priceDetailPage(page: String, data: Map<String, Any>): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity(page, JsonUtil.toJson(data))

    /** 服务项目的细项详情：[productId] 细项，[itemId] 产品，[carPlateId] 所属服务（c3） */
    fun toServiceItemDetail(
        productId: Int,
        itemId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        shareId: Int,
        hasInfo: Int,
        carPlateId: Int
    ): RouteNavigation? = priceDetailPage(
        "serviceItemDetail/#/",
        mapOf(
            "product_id" to productId, "item_id" to itemId, "discount_price" to discountPrice,
            "member_price" to memberPrice, "coupon_price" to couponPrice, "unused_number" to unusedNumber,
            "share_id" to shareId, "has_info" to hasInfo, "c3_id" to carPlateId
        )
    )

    /** 含商品的服务：商品 [commodityId] 的详情 */
    fun toCommodityDetail(
        productId: Int,
        commodityId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        inventory: Int,
        shareId: Int,
        hasInfo: Int,
        carPlateId: Int
    ): RouteNavigation? = priceDetailPage(
        "commodityDetail/#/",
        mapOf(
            "product_id" to productId, "commodity_id" to commodityId, "discount_price" to discountPrice,
            "member_price" to memberPrice, "inventory" to inventory, "share_id" to shareId,
            "has_info" to hasInfo, "c3_id" to carPlateId
        )
    )

    /** The data of the pricing detail page (pricingDetail/#/) of service [c3Id] */
    private fun pricingData(
        c3Id: Int,
        pricing: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        hasInfo: Int,
        pricedManhour: Int,
        manpowerPrice: Int,
        shareId: Int,
        sharedProjectId: Int
    ): Map<String, Any> = mapOf(
        "c3_id" to c3Id, "pricing" to pricing, "discount_price" to discountPrice,
        "member_price" to memberPrice, "coupon_price" to couponPrice, "unused_number" to unusedNumber,
        "has_info" to hasInfo, "is_contains_goods" to pricedManhour, "man_hour_cost" to manpowerPrice,
        "share_id" to shareId, "share_project_id" to sharedProjectId
    )

    /** 服务 [c3Id] 按计价方式 [pricing] 的报价详情（默认、无报价与纯工时的细项） */
    fun toPricingDetail(
        c3Id: Int,
        pricing: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        hasInfo: Int,
        pricedManhour: Int,
        manpowerPrice: Int,
        shareId: Int,
        sharedProjectId: Int
    ): RouteNavigation? = priceDetailPage(
        "pricingDetail/#/",
        pricingData(
            c3Id, pricing, discountPrice, memberPrice, couponPrice, unusedNumber, hasInfo, pricedManhour,
            manpowerPrice, shareId, sharedProjectId
        )
    )

    /** 服务的商品选择弹框（[enableUpdate] 为可改价） */
    fun show(
        baseView: BaseView,
        serviceEntity: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        enableUpdate: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) = BillingTool.showSpecDialog(baseView, serviceEntity, vehicleInfo, enableUpdate, listener)

    /**
     * 服务 [c3Id] 的报价详情（含车辆 [vehicleInfo]），详情页里加入的细项作为结果带回：
     * 与 [toPricingDetail] 同一页面
     */
    fun servicePriceDetail(
        c3Id: Int,
        pricing: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        hasInfo: Int,
        pricedManhour: Int,
        manpowerPrice: Int,
        shareId: Int,
        sharedProjectId: Int,
        vehicleInfo: TopVehicleInfoEntity
    ): RouteNavigation? = priceDetailPage(
        "pricingDetail/#/",
        pricingData(
            c3Id, pricing, discountPrice, memberPrice, couponPrice, unusedNumber, hasInfo, pricedManhour,
            manpowerPrice, shareId, sharedProjectId
        ) + ("plate_no" to vehicleInfo.plateNo)
    )

    /** 商品选择里某一细项的报价详情：同 [servicePriceDetail] */
    fun toServiceDetail(
        c3Id: Int,
        pricing: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        hasInfo: Int,
        pricedManhour: Int,
        manpowerPrice: Int,
        shareId: Int,
        sharedProjectId: Int,
        vehicleInfo: TopVehicleInfoEntity
    ): RouteNavigation? = servicePriceDetail(
        c3Id, pricing, discountPrice, memberPrice, couponPrice, unusedNumber, hasInfo,
        pricedManhour, manpowerPrice, shareId, sharedProjectId, vehicleInfo
    )

    /** 机油等的推荐用量说明（粘度、等级、使用级别，车辆所在省份 [sf] 与车牌 [hphm]） */
    fun toAdvancePricing(
        viscosity: String,
        useLevel: String,
        level: String,
        sf: String,
        hphm: String
    ): RouteNavigation? = priceDetailPage(
        "dosageRecommend/#/",
        mapOf("viscosity" to viscosity, "use_level" to useLevel, "level" to level, "sf" to sf, "hphm" to hphm)
    )

    /** 服务项目里某一细项的详情：同 [toServiceItemDetail] */
    fun createProductPriceNavigator(
        productId: Int,
        itemId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        shareId: Int,
        hasInfo: Int,
        carPlateId: Int
    ): RouteNavigation? = toServiceItemDetail(
        productId, itemId, discountPrice, memberPrice, couponPrice, unusedNumber, shareId, hasInfo, carPlateId
    )

    /** 服务项目里一项服务 [c3Id] 的报价详情（无商品时）：[toPricingDetail] 的页面 */
    fun createServicePriceNavigator(
        c3Id: Int,
        pricing: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        hasInfo: Int
    ): RouteNavigation? = priceDetailPage(
        "pricingDetail/#/",
        mapOf(
            "c3_id" to c3Id, "pricing" to pricing, "discount_price" to discountPrice,
            "member_price" to memberPrice, "coupon_price" to couponPrice, "unused_number" to unusedNumber,
            "has_info" to hasInfo
        )
    )

    /** 含商品的工时服务 [c3Id]：它可选的商品（[share] 为共享服务） */
    fun openGoods(fragment: Fragment, c3Id: Int, share: Int) {
        // priceDetailPage returns null when no IH5Service is registered, and the safe call then
        // opens nothing. Otherwise the page opens from the fragment with c3_id and share as its
        // JSON data.
        priceDetailPage("serviceGoods/#/", mapOf("c3_id" to c3Id, "share" to share))?.navigateFragment(fragment)
    }

    /** 商品选择里一项细项的详情（含车辆 [vehicleInfo]），详情页里加入的细项作为结果带回 */
    fun toProductDetail(
        productId: Int,
        productItemId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        shareId: Int,
        hasInfo: Int,
        c3Id: Int,
        vehicleInfo: TopVehicleInfoEntity
    ): RouteNavigation? = priceDetailPage(
        "serviceItemDetail/#/",
        mapOf(
            "product_id" to productId, "item_id" to productItemId, "discount_price" to discountPrice,
            "member_price" to memberPrice, "coupon_price" to couponPrice, "unused_number" to unusedNumber,
            "share_id" to shareId, "has_info" to hasInfo, "c3_id" to c3Id, "plate_no" to vehicleInfo.plateNo
        )
    )

    /** 商品选择里一件商品的详情（含车辆 [vehicleInfo]），详情页里加入的商品作为结果带回 */
    fun toCommodityDetail(
        productId: Int,
        commodityId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        inventory: Int,
        shareId: Int,
        hasInfo: Int,
        c3Id: Int,
        vehicleInfo: TopVehicleInfoEntity
    ): RouteNavigation? = priceDetailPage(
        "commodityDetail/#/",
        mapOf(
            "product_id" to productId, "commodity_id" to commodityId, "discount_price" to discountPrice,
            "member_price" to memberPrice, "inventory" to inventory, "share_id" to shareId,
            "has_info" to hasInfo, "c3_id" to c3Id, "plate_no" to vehicleInfo.plateNo
        )
    )

    /** 服务项目的第一页：服务分类及其服务 */
    fun createFirstTabFragment(): Fragment = ServiceItemsHomeFragment()

    /** 服务项目的设置页；[autoToServiceManagement] 时打开后直接进服务管理 */
    fun createSettingFragment(autoToServiceManagement: Boolean): ServiceItemsSettingFragment =
        ServiceItemsSettingFragment().apply {
            // The flag is stored as a Boolean under auto_to_service_management, the same key that
            // BillingTool.toServiceItems puts on its route.
            arguments = bundleOf("auto_to_service_management" to autoToServiceManagement)
        }

    /** 一个分类的服务（分组与服务两列），打开后定位到服务 [scrollToC3Id] */
    fun newServiceItemsFragment(scrollToC3Id: Int): Fragment =
        ServiceItemsFragment().apply { arguments = bundleOf("scroll_to_c3_id" to scrollToC3Id) }

    /** 节假日特殊价格：[type] 1 为本门店的，0 为统一设置（门店 0） */
    fun createPriceSettingNavigator(type: Int): ScreenNavigation =
        ScreenNavigation(SpecialTimePriceActivity::class.java)
            .putInt("shop", if (type == 1) UserManager.getUser()?.shopInfo?.sid ?: 0 else 0)

    /** 服务项目页的返回：以空车辆开单（开单项目列表） */
    fun createRouteParams(vehicleInfo: TopVehicleInfoEntity): RouteNavigation =
        RouteNavigation(BILLING_SERVICE_LIST)
            .putParcelable("vehicle_info", vehicleInfo)
            .putParcelableArrayList("custom_service_list", arrayListOf<BillingServiceEntity>())

    /** 开单项目列表里一个分类的服务（/billing/serviceList），带上购物车与要定位的服务 */
    fun createServiceListFragment(
        category: BillingServiceCategoryEntity,
        shoppingCart: ArrayList<BillingServiceEntity>,
        scrollToC3Id: Int,
        itemId: Int,
        showServiceDialog: Boolean,
        card: com.dorromex.youchelai.card.entity.CardEntity?,
        unboundVehicle: Boolean
    ): Fragment = RouteNavigation(SERVICE_LIST)
        .putParcelable("category", category)
        .putParcelableArrayList("shopping_cart_list", shoppingCart)
        .putInt("scroll_to_c3_id", scrollToC3Id)
        .putInt("item_id", itemId)
        .putBoolean("show_service_dialog", showServiceDialog)
        .putParcelable("card", card)
        .putBoolean("unbound_vehicle", unboundVehicle)
        .getFragment()

    /** 开单项目列表「去开单」：所选服务经 [BillingListHolder] 交给订单确认，带上券码与卡 */
    fun calculate(
        vehicleInfo: TopVehicleInfoEntity,
        services: ArrayList<BillingServiceEntity>,
        couponCode: String,
        card: com.dorromex.youchelai.card.entity.CardEntity?,
        cardPayment: Boolean
    ): RouteNavigation {
        // A copy is handed to order confirmation through the holder, and it is set before the
        // route is returned. Opening any other confirm-order route built after this one replaces
        // these services.
        BillingListHolder.cards = ArrayList(services)
        // The coupon code, the card and the flag travel in the route, while the services travel in
        // the holder.
        return RouteNavigation(CONFIRM_ORDER)
            .putParcelable("vehicle_info", vehicleInfo)
            .putString("coupon_code", couponCode)
            .putParcelable("card", card)
            .putBoolean("unbound_vehicle", cardPayment)
    }

    /** 车辆 [vehicleInfo] 未完成的订单 [orders]：开单前的提示框 */
    fun openServiceList(baseView: BaseView, orders: ArrayList<com.dorromex.youchelai.common.entity.OrderItemEntity>) {
        // The unfinished orders go to the dialog under orders. It is shown at once on the view's
        // fragment manager rather than returned, so the caller gets no handle to it.
        com.dorromex.youchelai.billing.list.UnfinishedOrdersDialog().apply {
            arguments = bundleOf("orders" to orders)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 开单项目列表换车或补全车辆：完善车辆信息；[requestBillingList] 为否时车辆作为结果带回本页
     */
    fun toChooseVehicle(
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        categoryId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        requestBillingList: Boolean
    ): RouteNavigation = RouteNavigation(IMPROVE_VEHICLE_INFO)
        .putParcelable("vehicle_info", vehicleInfo)
        .putParcelableArrayList("category_list", categoryList)
        .putInt("selected_category_id", categoryId)
        .putBoolean("is_need_data_back", !requestBillingList)

    /** 开单项目列表的自定义服务分类：选择要加的自定义服务 */
    fun toCustomService(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        services: ArrayList<BillingServiceEntity>
    ): RouteNavigation = toAddCustomService(vehicleInfo, categoryList, services)

    /** 开单项目列表的胶囊「更多」 */
    fun openMore(baseView: BaseView) = openVehicleMore(baseView)

    /** 开单项目列表的搜索：按车辆 [vehicleInfo] 搜门店服务 */
    fun toServiceSearch(vehicleInfo: TopVehicleInfoEntity): RouteNavigation =
        RouteNavigation(SEARCH_SERVICE).putParcelable("vehicle_info", vehicleInfo)

    /** 服务列表里一个细项的报价详情：同 [toServiceItemDetail] */
    fun productPriceDetail(
        productId: Int,
        itemId: Int,
        discountPrice: PriceRangeEntity,
        memberPrice: PriceRangeEntity,
        couponPrice: Int,
        unusedNumber: Int,
        shareId: Int,
        hasInfo: Int,
        c3Id: Int,
        vehicleInfo: TopVehicleInfoEntity
    ): RouteNavigation? = toServiceItemDetail(
        productId, itemId, discountPrice, memberPrice, couponPrice, unusedNumber, shareId, hasInfo, c3Id
    )

    /** 加了服务后它的关联服务：规格、技师与推荐项目的弹框，选好的服务交给 [listener] */
    fun showRelatedServices(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (ArrayList<BillingServiceEntity>) -> Unit
    ) = BillingTool.showMultiServiceDialog(baseView, vehicleInfo, service, listener)

    /**
     * 服务的商品选择弹框（加入购物车 [addToCart]）；[isOpenVipCard] 为点了服务而非某一细项
     * （弹框不读它）
     */
    fun showServiceDialog(
        controller: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        addToCart: Boolean,
        isOpenVipCard: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) = BillingTool.showSpecDialog(controller, service, vehicleInfo, addToCart, listener)

    /** A billing page the route tables do not name, opened by its class. */
    class ScreenNavigation(private val screen: Class<out Activity>) {
        // These are the extras the put methods collect. The same Bundle is reused by every
        // navigate call on this object, so a value put later also reaches screens opened after it.
        private val extras = Bundle()

        // Each put writes into extras and returns this object so calls can be chained. Putting the
        // same key again replaces the earlier value, as a Bundle does.
        fun putInt(key: String, value: Int): ScreenNavigation = apply { extras.putInt(key, value) }

        // value may be null, in which case the Bundle keeps the key with a null value.
        fun putParcelable(key: String, value: Parcelable?): ScreenNavigation =
            apply { extras.putParcelable(key, value) }

        // Opens the screen from any Context, copying the extras into a new Intent on each call.
        fun navigate(context: Context) {
            val intent = Intent(context, screen).putExtras(extras)
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the start with an
            // AndroidRuntimeException.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        // Opens the screen from a fragment by using the fragment's own startActivity.
        fun navigate(fragment: Fragment) {
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this may only be called while the fragment is added.
            fragment.startActivity(Intent(fragment.requireContext(), screen).putExtras(extras))
        }
    }
}
