package com.dorromex.youchelai.shop.route

import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.ShopBasicEntity

/**
 * The shop module's pages as other modules reach them (through IShopService) and as its kanban
 * settings open them. Home's desktop matches an open page by the simple class name the
 * `...Route` members give.
 */
object ShopRouter {
    /** 增收大屏设置 (the kanban settings: devices, navigation, ads) */
    fun toShopManage(): RouteNavigation = RouteNavigation("/shop/kbSetting")

    fun getShopManagerRoute(): String = "KBSettingActivity"

    /** 特别优惠; [id] 1 opens the special customers' tab */
    fun toSpecialEquity(id: Int): RouteNavigation =
        RouteNavigation("/shop/specialEquityApp").putInt("default_index", id)

    fun getShopSettingsRoute(): String = "SpecialEquityActivity"

    /** 门店 (the shop app) on its tab [id] */
    fun toShopApp(id: Int): RouteNavigation =
        RouteNavigation("/shop/shopApp").putInt("default_index", id)

    fun getShopSettingRoute(): String = "ShopActivity"

    /** 施工案例 */
    fun toShopCreate(): RouteNavigation = RouteNavigation("/shop/constructionCases")

    fun getShopListRoute(): String = "ConstructionCasesActivity"

    /** 门店设置 */
    fun getShopInfoRoute(): String = "ShopSettingActivity"

    /** 门店设置, opening the setting [id] names (its "flow") once the list is loaded */
    fun toShopSetting(id: Int, jsonStr: String): RouteNavigation =
        RouteNavigation("/shop/setting").putInt("flow", id).putString("json", jsonStr)

    /** 门店详情 of the shop [id]: the shop app's first tab shows the shop the user is in */
    fun toShopDetail(id: Int): RouteNavigation =
        RouteNavigation("/shop/shopApp").putInt("default_index", 0).putInt("sid", id)

    /** 电子屏幕广告设置: [id] 1 edits the [entity] given, 2 loads the cabinet's config */
    fun toAdvertiseConfig(id: Int, entity: CabinetMainConfigEntity?): RouteNavigation =
        RouteNavigation("/shop/advertiseConfig").putInt("source", id)
            .putParcelable("cabinet_advertise_config", entity)

    /** 柜机门店: the applet's key-cabinet settings */
    @Suppress("UNUSED_PARAMETER")
    fun toCabinetShop(id: Int): RouteNavigation = RouteNavigation("/shop/appletCabinetConfig")

    /** 成长看板广告 of [type] (0 the merchant's, 1 the shop's) */
    fun toGrowthKanbanAds(type: Int): RouteNavigation =
        RouteNavigation("/shop/kanbanAds").putInt("source", type)

    /** The kanban settings' entries: no [type] the bottom navigation, else the ads of [type]. */
    fun getNavigator(type: Int? = null): RouteNavigation =
        if (type == null) RouteNavigation("/shop/kbNavSetting") else toGrowthKanbanAds(type)

    /** 短信营销 (a web page) */
    fun toSms(): RouteNavigation? = null

    fun showShopSelectDialog(baseView: BaseView) {
        showChooseShopsDialog(baseView, false, arrayListOf(), true) { _, _ -> }
    }

    fun showChooseShopsDialog(
        baseView: BaseView,
        isMultiple: Boolean,
        selectedShops: ArrayList<ShopBasicEntity>,
        showAll: Boolean,
        result: (Boolean?, ArrayList<ShopBasicEntity>?) -> Unit
    ) {
        val selected = ArrayList(selectedShops.map {
            com.dorromex.youchelai.common.entity.ShopBasicEntity(id = it.id, name = it.name, investment = it.investment, logo = it.logo, isSelected = true)
        })
        ShopFragmentFactory.chooseShops(baseView, !isMultiple, selected) { isAll, shops ->
            result(isAll, ArrayList(shops.map { ShopBasicEntity(id = it.id, name = it.name, investment = it.investment, logo = it.logo, isSelected = true) }))
        }
    }
}
