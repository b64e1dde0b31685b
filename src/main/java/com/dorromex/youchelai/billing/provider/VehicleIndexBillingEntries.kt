package com.dorromex.youchelai.billing.provider

import android.app.Activity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity

/*
 * The billing entries of the vehicle's service index pages (wash, cosmetic, tyre and maintenance),
 * under the names those pages call them by; each is one of the provider's own pages or dialogs.
 */

/** 商品弹框选定的服务 ([IBillingService.billingEvent]) in the call form the tyre index page reads it by. */
fun IBillingService.getBillingEvent(): EventChannel<Pair<String, BillingServiceEntity>> = billingEvent

/** The billing pages closed ([IBillingService.closeBillingServiceEvent]): a page that opened them reloads. */
fun IBillingService.getBillingRefreshEvent(): EventChannel<Unit> = closeBillingServiceEvent

/** 开单: the billing service list of [vehicleInfo] over [categories], opened on the category [c1Id]. */
fun IBillingService.toChooseService(
    categories: ArrayList<BillingServiceCategoryEntity>,
    c1Id: Int,
    vehicleInfo: TopVehicleInfoEntity
): RouteNavigation? =
    toBillingServiceList(vehicleInfo, categories, ArrayList(), categories.indexOfFirst { it.id == c1Id }.coerceAtLeast(0))

/** [toChooseService] under the wash page's name. */
fun IBillingService.billingNavigation(
    categories: ArrayList<BillingServiceCategoryEntity>,
    c1Id: Int,
    vehicleInfo: TopVehicleInfoEntity
): RouteNavigation? = toChooseService(categories, c1Id, vehicleInfo)

/**
 * [toChooseService] under the cosmetic page's name; the billing list takes no second-level
 * category, so [cid2] is not carried.
 */
fun IBillingService.toServiceBilling(
    fromVehicleIndex: ArrayList<BillingServiceCategoryEntity>,
    cid2: Int,
    c1Id: Int,
    vehicleInfo: TopVehicleInfoEntity
): RouteNavigation? = toChooseService(fromVehicleIndex, c1Id, vehicleInfo)

/**
 * 选择、更换商品 of [service] for the vehicle of the model [modelId] (priced [modelPrice]), plate
 * [hphm] ([sf] its province), member flag [member]: billing's spec dialog; [listener] gets the
 * service as chosen. [type] names the caller's kind (the dialog has no use for it).
 */
fun IBillingService.showProductDialog(
    baseView: BaseView,
    service: BillingServiceEntity,
    modelId: String,
    modelPrice: String,
    sf: String,
    hphm: String,
    showLowerSwitch: Boolean,
    member: Int,
    type: Int,
    listener: (BillingServiceEntity) -> Unit
) = showSpecDialog(
    baseView,
    service,
    TopVehicleInfoEntity(
        sf = sf,
        hphm = hphm,
        plateNo = hphm,
        modelId = modelId,
        modelPrice = modelPrice.toFloatOrNull() ?: 0f,
        member = member
    ),
    showLowerSwitch,
    listener
)

/** 订单预览 of the services chosen on the tyre index page: the inspection [inspectionId] and the index's type go with the order. */
fun IBillingService.toBilling(
    vehicleInfo: TopVehicleInfoEntity,
    services: ArrayList<BillingServiceEntity>,
    inspectionId: Int,
    serviceType: Int
): RouteNavigation? = createBilling(vehicleInfo, services, inspectionId, serviceType)

/** 订单预览 of the cosmetic inspection's recommended services chosen on the cosmetic page. */
fun IBillingService.toRecommendBilling(
    vehicleInfo: TopVehicleInfoEntity,
    recommendServices: ArrayList<BillingServiceEntity>
): RouteNavigation? = createBillingNavigator(vehicleInfo, recommendServices)

/**
 * 再来一单: the billing service list of [vehicleInfo] with the services [lastOrderC3Id] of the last
 * order [lastOrderSn] already chosen.
 */
fun IBillingService.orderAgain(
    activity: Activity,
    vehicleInfo: TopVehicleInfoEntity,
    lastOrderSn: String,
    lastOrderC3Id: ArrayList<Int>
) {
    toBillingServiceList(
        vehicleInfo,
        ArrayList(),
        ArrayList(lastOrderC3Id.map { BillingServiceEntity(c3Id = it) }),
        0
    ).navigate(activity)
}

/** [orderAgain] under the wash page's name. */
fun IBillingService.openBilling(
    activity: Activity,
    vehicleInfo: TopVehicleInfoEntity,
    lastOrderSn: String,
    lastOrderC3Id: ArrayList<Int>
) = orderAgain(activity, vehicleInfo, lastOrderSn, lastOrderC3Id)
