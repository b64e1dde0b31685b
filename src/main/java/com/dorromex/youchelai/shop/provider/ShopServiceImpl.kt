/*
 * Implements the shop service as a route-registered provider with no state of its own. It forwards
 * each call to ShopRouter and returns that router's RouteNavigation objects or route strings
 * unchanged. The two refresh events are exposed straight from ShopEvent. showShopPicker, carServe
 * and totalOrders keep the interface's default bodies, so showShopPicker ends up calling
 * showChooseShopsDialog here.
 */
package com.dorromex.youchelai.shop.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.ShopBasicEntity
import com.dorromex.youchelai.shop.event.ShopEvent
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.youchelai.shop.route.ShopRouter
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * ARouter maps this path to the class, so any lookup by path must use exactly this string.
 */
@Route(path = "/shop/service")
class ShopServiceImpl : IShopService {

    override fun toShopManage(): RouteNavigation {
        return ShopRouter.toShopManage()
    }

    override fun showShopSelectDialog(baseView: BaseView) {
        ShopRouter.showShopSelectDialog(baseView)
    }

    /**
     * Overrides cannot redeclare defaults, so callers that omit id still get 0 from the interface
     * declaration.
     */
    override fun toSpecialEquity(id: Int): RouteNavigation {
        return ShopRouter.toSpecialEquity(id)
    }

    /**
     * Each read returns the ShopEvent singleton, so users of the service and users of ShopEvent
     * share one channel.
     */
    override val refreshSpecialEquityRecordEvent: EventChannel<Unit>
        get() = ShopEvent.refreshSpecialEquityRecordEvent

    override val refreshConsCaseListEvent: EventChannel<Unit>
        get() = ShopEvent.refreshConsCaseListEvent

    override fun toShopApp(id: Int): RouteNavigation {
        return ShopRouter.toShopApp(id)
    }

    override val shopInfoRoute: String
        get() = ShopRouter.getShopInfoRoute()
    override val shopListRoute: String
        get() = ShopRouter.getShopListRoute()
    override val shopManagerRoute: String
        get() = ShopRouter.getShopManagerRoute()

    override fun toShopDetail(id: Int): RouteNavigation {
        return ShopRouter.toShopDetail(id)
    }

    override val shopSettingRoute: String
        get() = ShopRouter.getShopSettingRoute()
    override val shopSettingsRoute: String
        get() = ShopRouter.getShopSettingsRoute()

    override fun showChooseShopsDialog(
        baseView: BaseView,
        isMultiple: Boolean,
        selectedShops: ArrayList<ShopBasicEntity>,
        showAll:Boolean,
        result: (Boolean?, ArrayList<ShopBasicEntity>?) -> Unit
    ) {
        // The callback is passed through as is, so a null flag or list reaches the caller.
        // showShopPicker treats a null flag as not-all and a null list as empty.
        ShopRouter.showChooseShopsDialog(baseView, isMultiple, selectedShops,showAll, result)
    }

    override fun toShopCreate(): RouteNavigation {
        return ShopRouter.toShopCreate()
    }

    override fun toShopSetting(id: Int, jsonStr: String): RouteNavigation {
        return ShopRouter.toShopSetting(id, jsonStr)
    }

    override fun toAdvertiseConfig(
        id: Int,
        entity: CabinetMainConfigEntity?
    ): RouteNavigation {
        return ShopRouter.toAdvertiseConfig(id, entity)
    }

    override fun toCabinetShop(id: Int): RouteNavigation {
        return ShopRouter.toCabinetShop(id)
    }

    /**
     * May return null, as the interface declares, so callers must handle a missing navigation.
     */
    override fun toSms(): RouteNavigation? = ShopRouter.toSms()

    override fun toGrowthKanbanAds(type: Int): RouteNavigation = ShopRouter.toGrowthKanbanAds(type)
}
