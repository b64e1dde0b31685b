package com.dorromex.youchelai.billing.provider

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.billing.entity.ProductShortageEntity
import com.dorromex.youchelai.billing.entity.ShoppingCartEntity
import com.dorromex.youchelai.billing.entity.VehicleCheckEntity
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.billing.entity.AdjustOrderEntity
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.businessweak.view.BaseView

/**
 * 开单模块服务接口
 */
interface IBillingService : IServiceProvider {
    /**
     * 按车牌查询车辆信息
     */
    fun queryVehicleInfo(plateNo: String): RequestInfo<VehicleCheckEntity>

    /**
     * 开单标题
     */
    val billingTitle: String

    /**
     * 获取的开单fragment
     */
    fun getBillingFragment(plateNo: String): Fragment

    /**
     * 开单首页
     */
    val serviceNavigation: RouteNavigation

    /**
     * 服务项目: opened on the tab [defaultTabIndex], going straight on to service management when
     * [autoToServiceManagement]
     */
    fun toServiceItems(defaultTabIndex: Int, autoToServiceManagement: Boolean): RouteNavigation?

    /**
     * 商品项目展示弹框
     */
    fun showProductDialog(
        baseView: BaseView,
        entity: BillingItemProductEntity,
        title: String,
        showLowerSwitch: Boolean,
        listener: () -> Unit
    )

    /**
     * 自定义子服务项目
     */
    fun showMultiServiceDialog(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (java.util.ArrayList<BillingServiceEntity>) -> Unit
    )

    /**
     * 规格门店服务项目
     */
    fun showSpecDialog(
        baseView: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        showLowerSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    )

    /**
     * 购物车校验库存
     */
    fun validateShoppingCart(
        vehicleInfo: TopVehicleInfoEntity,
        service: java.util.ArrayList<BillingServiceEntity>,
        shoppingCart: ShoppingCartEntity
    ): RequestInfo<ShoppingCartEntity>

    /**
     * 改善商品项目弹窗
     */
    fun showImproveCommodity(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        param: ImproveCommodityParam,
        showLowPriceSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    )

    /**
     * 开单项目列表
     */
    fun toBillingServiceList(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: java.util.ArrayList<BillingServiceCategoryEntity>,
        customServiceList: java.util.ArrayList<BillingServiceEntity>,
        index: Int,
        isUseAdvancedModel: Int = 0
    ): RouteNavigation

    /**
     * 订单预览
     */
    fun toConfirmOrder(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        createType: Int = 0,
        serviceContentType: Int = 0,
        adjustOrder: AdjustOrderEntity? = null,
        couponCode: String = ""
    ): RouteNavigation

    /**
     * 改善/增购车况
     */
    fun toImproveVehicleInfo(
        categoryList: java.util.ArrayList<BillingServiceCategoryEntity>,
        index: Int,
        vehicleInfo: TopVehicleInfoEntity,
        isUseAdvancedModel: Boolean,
        specialType: Int = 0
    ): RouteNavigation

    /**
     * 关闭开单服务界面
     */
    val closeBillingServiceEvent: EventChannel<Unit>

    /**
     * 商品库存不足
     */
    val productShortageEvent: EventChannel<ProductShortageEntity>

    /**
     * 调整订单成功
     */
    val adjustOrderSuccessEvent: EventChannel<Unit>

    /**
     * 已选择的服务发生改变
     */
    val selectedServiceChangedEvent: EventChannel<BillingServiceEntity>

    /**
     * 显示规格弹框
     */
    val showSpecDialogEvent: EventChannel<BillingServiceEntity>

    /**
     * 手动选择套餐卡: the card picker hands the card choice over to manual entry
     */
    fun manualCardEvent(): EventChannel<Unit>

    /**
     * 商品库存不足/已下架的提示 on [baseView]: the product [item], the [description] of the
     * fault; [showRefresh] marks the product's count as the fault. [onConfirm] runs when the user
     * goes to change the order.
     */
    fun showErrorDialog(
        baseView: BaseView,
        item: com.dorromex.youchelai.billing.entity.BillingItemProductEntity,
        description: String,
        showRefresh: Boolean,
        onConfirm: () -> Unit
    )

    /**
     * 智能开单 of [vehicleInfo] (the customer home's entry, a plate alone). Open until the billing
     * provider answers it: none of the billing pages in the app opens on a plate alone.
     */
    fun openSmartSettlement(vehicleInfo: TopVehicleInfoEntity): RouteNavigation? = null

    /**
     * The category chain (一级/二级类目) of the service [serviceId] ([type] 1: a service); a
     * service whose chain is missing (下架/改了定价方式) cannot be billed.
     */
    fun getBillingChain(serviceId: Int, type: Int): RequestInfo<com.dorromex.youchelai.billing.entity.C1C2Entity>

    /**
     * 开单 for the vehicle [vehicleInfo] from a card ([fromCard], the card as JSON [cardJson]): the
     * service [c3Id] (its item [itemId], -100: several to choose); [enableModify]: the vehicle
     * may be changed (a vehicle the card is not bound to).
     */
    fun vehicleNavigator(
        vehicleInfo: TopVehicleInfoEntity,
        c3Id: Int,
        itemId: Int,
        fromCard: Boolean,
        cardJson: String,
        enableModify: Boolean
    ): RouteNavigation

    /**
     * 开单: the billing page for [vehicleInfo] (in the shops [shopEntityList], or [shopId]; the
     * vehicle editable when [vehicleEdit]), for the appointment [appointmentId] or the third-party
     * order [tripartiteId] it bills (0: none). The third-party order list opens it for an order
     * still to be confirmed.
     */
    fun getBillingRoute(
        shopEntityList: java.util.ArrayList<com.dorromex.youchelai.common.entity.ShopInfoEntity>,
        shopId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        vehicleEdit: Boolean,
        appointmentId: Int = 0,
        tripartiteId: Int = 0
    ): RouteNavigation

    /** [getBillingRoute] under the name the reception flow opens a third-party order's billing by. */
    fun billingRoute(
        shopEntityList: java.util.ArrayList<com.dorromex.youchelai.common.entity.ShopInfoEntity>,
        shopId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        vehicleEdit: Boolean,
        appointmentId: Int = 0,
        tripartiteId: Int = 0
    ): RouteNavigation? = getBillingRoute(shopEntityList, shopId, vehicleInfo, vehicleEdit, appointmentId, tripartiteId)

    /**
     * 开单 for the vehicle [info] found by the vehicle search: the billing service list, opened
     * on the service [serviceId] (0: none) of the equity type [shopEquityType] the search was
     * started for.
     */
    fun topVehicleInfo(info: TopVehicleInfoEntity, shopEquityType: Int = 0, serviceId: Int = 0): RouteNavigation? =
        toBillingServiceList(
            info,
            if (serviceId == 0) java.util.ArrayList() else arrayListOf(BillingServiceCategoryEntity(id = serviceId)),
            java.util.ArrayList(),
            0
        )

    /** Billing for a vehicle (the task detail's name for [topVehicleInfo]). */
    fun openBillingForVehicle(info: TopVehicleInfoEntity): RouteNavigation? = topVehicleInfo(info)

    /** The billing pages' close event ([closeBillingServiceEvent]), after which a task's detail reloads. */
    fun getEvent(): EventChannel<Unit> = closeBillingServiceEvent
    /**
     * 选择服务的规格/商品 for a vehicle page (the recommendation, the tyre processing): the spec
     * dialog of [service] for [vehicleInfo]; [listener] gets the service as chosen.
     */
    fun selectService(
        baseView: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        showLowerSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) = showSpecDialog(baseView, service, vehicleInfo, showLowerSwitch, listener)

    /** [selectService] under the name the tyre processing page calls it by ([canSkipTech]: no technician needed). */
    fun selectBillingService(
        baseView: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        canSkipTech: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) = showSpecDialog(baseView, service, vehicleInfo, canSkipTech, listener)

    /** 自定义子服务项目 of [service] for a vehicle page; [listener] gets the services chosen. */
    fun selectServiceList(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (java.util.ArrayList<BillingServiceEntity>) -> Unit
    ) = showMultiServiceDialog(baseView, vehicleInfo, service, listener)

    /** [selectServiceList] under the name the tyre processing page calls it by. */
    fun confirmBillingService(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (java.util.ArrayList<BillingServiceEntity>) -> Unit
    ) = showMultiServiceDialog(baseView, vehicleInfo, service, listener)

    /** 商品弹框选定的服务 (the tag of the page that opened the dialog, the service) */
    val billingEvent: EventChannel<Pair<String, BillingServiceEntity>>
        get() = com.dorromex.youchelai.billing.event.BillingEvent.productSelectedEvent

    /** 订单预览 of the services [serviceList] for [vehicleInfo] with the coupon [couponCode]. */
    fun createBillingNavigator(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        couponCode: String = ""
    ): RouteNavigation = toConfirmOrder(vehicleInfo, serviceList, couponCode = couponCode)

    /**
     * 订单预览 of the services [serviceList] for [vehicleInfo] billed from an inspection: the
     * report [reportId] and its inspection kind [inspectionType] go with the order as its source.
     */
    fun createBilling(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        reportId: Int,
        inspectionType: Int,
        couponCode: String = ""
    ): RouteNavigation = toConfirmOrder(vehicleInfo, serviceList, couponCode = couponCode)
        .putInt("report_id", reportId)
        .putInt("inspection_type", inspectionType)

    /**
     * The price of the services [serviceList] for [vehicleInfo] before an order is made (what is
     * to pay, the reduction, the coupon to use); [preview] is the last answer (its coupon goes
     * with the request). Guessed path v1/billing/preview.
     */
    fun previewBilling(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        preview: com.dorromex.youchelai.vehicle.entity.OrderPreviewEntity
    ): RequestInfo<com.dorromex.youchelai.vehicle.entity.OrderPreviewEntity> =
        com.dorromex.lib.net.HttpUtil.postJson("v1/billing/preview")
            .addParam("plate_no", vehicleInfo.plateNo)
            .addParam("model_id", vehicleInfo.modelId)
            .addParam("services", serviceList)
            .addParam("coupon_code", preview.couponCode)
            .also { com.dorromex.youchelai.common.tool.HttpTool.addRequestHeaders(it, true) }
            .let {
                RequestInfo(
                    it,
                    com.dorromex.youchelai.common.tool.ObjectParser(com.dorromex.youchelai.vehicle.entity.OrderPreviewEntity::class.java)
                )
            }

    /** [previewBilling] under the name the tyre processing page calls it by. */
    fun createSettlement(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        preview: com.dorromex.youchelai.vehicle.entity.OrderPreviewEntity
    ) = previewBilling(vehicleInfo, serviceList, preview)

    // The vehicle index page's billing entries.

    /** 智能开单 of [vehicleInfo]: the billing service list of the vehicle */
    fun createBillingSingle(vehicleInfo: TopVehicleInfoEntity): RouteNavigation? = topVehicleInfo(vehicleInfo)

    /** 自定义开单 of [vehicleInfo] over the service categories [categories] */
    fun createCustomerBilling(
        vehicleInfo: TopVehicleInfoEntity,
        categories: java.util.ArrayList<BillingServiceCategoryEntity>
    ): RouteNavigation? = toBillingServiceList(vehicleInfo, categories, java.util.ArrayList(), 0)

    /** The billing service categories (the vehicle index page asks them for the plate [plateNo]) */
    fun getCategories(plateNo: String): RequestInfo<com.dorromex.youchelai.billing.entity.CategoryListEntity> =
        com.dorromex.youchelai.billing.api.BillingApi.getCategories("")
}
