/*
 * Implements the billing provider interface as a thin adapter and holds no state of its own.
 * Dialogs and page navigation go to BillingTool, network requests go to BillingApi, and event
 * properties hand back the channels held in BillingEvent. Subscribers that come through this
 * provider therefore share channels with code that reads BillingEvent directly. Both
 * vehicleNavigator and getBillingRoute open the same service list with empty category and custom
 * lists, index 0 and mode 0. vehicleNavigator then adds the scroll target, the item, the card JSON
 * (empty unless fromCard) and the unbound-vehicle flag as extras, while getBillingRoute ignores
 * its shop, appointment and third-party order arguments.
 */
package com.dorromex.youchelai.billing.provider

import androidx.fragment.app.Fragment
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.youchelai.billing.entity.ProductShortageEntity
import com.dorromex.youchelai.billing.entity.ShoppingCartEntity
import com.dorromex.youchelai.billing.entity.VehicleCheckEntity
import com.dorromex.youchelai.billing.tool.BillingTool
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.billing.entity.AdjustOrderEntity
import com.dorromex.youchelai.billing.entity.BillingItemProductEntity
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ImproveCommodityParam
import com.dorromex.youchelai.billing.event.BillingEvent
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.businessweak.view.BaseView

/**
 * The path string is the key under which ARouter registers this provider, so callers that look it
 * up by path depend on this exact value.
 */
@Route(path = "/billing/service")
class BillingServiceImpl : IBillingService {
    /**
     * Passes every argument unchanged; when listener fires, and with what service, is decided by
     * BillingTool's dialog.
     */
    override fun showSpecDialog(
        baseView: BaseView,
        service: BillingServiceEntity,
        vehicleInfo: TopVehicleInfoEntity,
        showLowerSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) {
        BillingTool.showSpecDialog(baseView, service, vehicleInfo, showLowerSwitch, listener)
    }

    /**
     * This getter calls BillingTool.toBillingHome() again on every read, so each access gets
     * whatever that call returns at that moment.
     */
    override val serviceNavigation: RouteNavigation
        get() = BillingTool.toBillingHome()

    override fun queryVehicleInfo(plateNo: String): RequestInfo<VehicleCheckEntity> {
        // Only the plate comes from the caller, and the second argument is always true through
        // this entry point.
        return BillingApi.queryVehicleInfo(plateNo, true)
    }

    /**
     * This returns the shared BillingEvent channel, so a post through either path reaches the same
     * subscribers.
     */
    override val adjustOrderSuccessEvent: EventChannel<Unit>
        get() = BillingEvent.adjustOrderSuccessEvent

    /**
     * Overrides cannot restate defaults, so calls made through the interface get createType 0,
     * serviceContentType 0, a null adjustOrder and an empty couponCode from its declaration.
     */
    override fun toConfirmOrder(
        vehicleInfo: TopVehicleInfoEntity,
        serviceList: java.util.ArrayList<BillingServiceEntity>,
        createType: Int,
        serviceContentType: Int,
        adjustOrder: AdjustOrderEntity?,
        couponCode: String
    ): RouteNavigation {
        return BillingTool.toConfirmOrder(vehicleInfo, serviceList, createType, serviceContentType, adjustOrder, couponCode)
    }

    override val productShortageEvent: EventChannel<ProductShortageEntity>
        get() = BillingEvent.productShortageEvent

    override val closeBillingServiceEvent: EventChannel<Unit>
        get() = BillingEvent.closeBillingServiceEvent

    override fun showProductDialog(
        baseView: BaseView,
        entity: BillingItemProductEntity,
        title: String,
        showLowerSwitch: Boolean,
        listener: () -> Unit
    ) {
        BillingTool.showProductDialog(baseView, entity, title, showLowerSwitch, listener)
    }

    /**
     * Returns the fragment BillingTool builds for the plate, and keeps no reference to it.
     */
    override fun getBillingFragment(plateNo: String): Fragment {
        return BillingTool.getBillingFragment(plateNo)
    }

    override val selectedServiceChangedEvent: EventChannel<BillingServiceEntity>
        get() = BillingEvent.selectedServiceChangedEvent

    override val showSpecDialogEvent: EventChannel<BillingServiceEntity>
        get() = BillingEvent.showSpecDialogEvent

    override fun toImproveVehicleInfo(
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        index: Int,
        vehicleInfo: TopVehicleInfoEntity,
        isUseAdvancedModel: Boolean,
        specialType: Int
    ): RouteNavigation {
        return BillingTool.toImproveVehicleInfo(categoryList, index, vehicleInfo, isUseAdvancedModel, specialType)
    }

    override fun showImproveCommodity(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        param: ImproveCommodityParam,
        showLowPriceSwitch: Boolean,
        listener: (BillingServiceEntity) -> Unit
    ) {
        BillingTool.showImproveCommodity(baseView, vehicleInfo, param, showLowPriceSwitch, listener)
    }

    /**
     * Recomputed on every read, like serviceNavigation.
     */
    override val billingTitle: String
        get() = BillingTool.getBillingTitle()

    /**
     * Returns BillingApi's RequestInfo as it is, with no parameters added here.
     */
    override fun validateShoppingCart(
        vehicleInfo: TopVehicleInfoEntity,
        service: java.util.ArrayList<BillingServiceEntity>,
        shoppingCart: ShoppingCartEntity
    ): RequestInfo<ShoppingCartEntity> {
        return BillingApi.validateShoppingCart(vehicleInfo, service, shoppingCart)
    }

    /**
     * isUseAdvancedModel is an Int here, unlike the Boolean that toImproveVehicleInfo takes. Calls
     * through the interface default it to 0.
     */
    override fun toBillingServiceList(
        vehicleInfo: TopVehicleInfoEntity,
        categoryList: ArrayList<BillingServiceCategoryEntity>,
        customServiceList: ArrayList<BillingServiceEntity>,
        index: Int,
        isUseAdvancedModel: Int
    ): RouteNavigation {
        // BillingTool takes index before customServiceList, the reverse of this method's parameter
        // order. Keep the reorder if either signature changes, because swapping would not compile
        // only when the types differ.
        return BillingTool.toBillingServiceList(vehicleInfo, categoryList, index, customServiceList, isUseAdvancedModel)
    }

    override fun showMultiServiceDialog(
        baseView: BaseView,
        vehicleInfo: TopVehicleInfoEntity,
        service: BillingServiceEntity,
        listener: (java.util.ArrayList<BillingServiceEntity>) -> Unit
    ) {
        BillingTool.showMultiServiceDialog(baseView, vehicleInfo, service, listener)
    }

    /**
     * This narrows the interface's nullable RouteNavigation? return to non-null, which Kotlin
     * allows for an override.
     */
    override fun toServiceItems(defaultTabIndex: Int, autoToServiceManagement: Boolean): RouteNavigation =
        BillingTool.toServiceItems(defaultTabIndex, autoToServiceManagement)

    /**
     * This is a function rather than a property, but every call still returns the one lazily
     * created manualCardEvent channel.
     */
    override fun manualCardEvent(): EventChannel<Unit> = BillingEvent.manualCardEvent

    /**
     * The expression body returns whatever BillingTool.showErrorDialog returns. When onConfirm
     * runs is left to that dialog.
     */
    override fun showErrorDialog(
        baseView: BaseView,
        item: com.dorromex.youchelai.billing.entity.BillingItemProductEntity,
        description: String,
        showRefresh: Boolean,
        onConfirm: () -> Unit
    ) = BillingTool.showErrorDialog(baseView, item, description, showRefresh, onConfirm)

    /**
     * This is renamed onto BillingApi.getServiceChain, with serviceId and type passed in the same
     * order.
     */
    override fun getBillingChain(serviceId: Int, type: Int): RequestInfo<com.dorromex.youchelai.billing.entity.C1C2Entity> =
        BillingApi.getServiceChain(serviceId, type)

    /** The billing service list for [vehicleInfo], scrolled to [c3Id]/[itemId], with the card a card's page hands on */
    override fun vehicleNavigator(
        vehicleInfo: TopVehicleInfoEntity,
        c3Id: Int,
        itemId: Int,
        fromCard: Boolean,
        cardJson: String,
        enableModify: Boolean
    ): RouteNavigation = BillingTool.toBillingServiceList(vehicleInfo, ArrayList(), 0, ArrayList(), 0)
        .putInt("scroll_to_c3_id", c3Id)
        .putInt("item_id", itemId)
        .putString("card", if (fromCard) cardJson else "")
        .putBoolean("unbound_vehicle", enableModify)

    /**
     * The billing service list for [vehicleInfo]; it loads the vehicle and its categories itself.
     * No billing page in the tree reads a shop list, an appointment or a third-party order, so
     * those are not handed on.
     */
    override fun getBillingRoute(
        shopEntityList: java.util.ArrayList<com.dorromex.youchelai.common.entity.ShopInfoEntity>,
        shopId: Int,
        vehicleInfo: TopVehicleInfoEntity,
        vehicleEdit: Boolean,
        appointmentId: Int,
        tripartiteId: Int
    ): RouteNavigation = BillingTool.toBillingServiceList(vehicleInfo, ArrayList(), 0, ArrayList(), 0)
}
