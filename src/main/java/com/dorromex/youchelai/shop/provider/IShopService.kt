package com.dorromex.youchelai.shop.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.shop.entity.CabinetMainConfigEntity
import com.dorromex.youchelai.shop.entity.ShopBasicEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.lifecycle.bus.EventChannel

/**
 * Lets other modules reach shop pages, dialogs and events by route without depending on the shop
 * module itself. The default arguments declared here (id 0, id -1, empty jsonStr, showAll true,
 * null entity) apply to every implementation. Kotlin does not let an override redeclare defaults,
 * so change them only here.
 */
interface IShopService: IServiceProvider {
    /**
     * 跳转到门店管理界面
     */
    fun toShopManage(): RouteNavigation

    /**
     * 选择门店对话框
     */
    fun showShopSelectDialog(baseView: BaseView)

    /**
     * 跳转到特权权益管理页面
     */
    fun toSpecialEquity(id: Int = 0): RouteNavigation

    /**
     * 短信权益
     */
    fun toSms(): RouteNavigation?

    /**
     * 特权权益刷新记录
     */
    val refreshSpecialEquityRecordEvent: EventChannel<Unit>

    /**
     * 刷新客消案例列表
     */
    val refreshConsCaseListEvent: EventChannel<Unit>

    /**
     * 跳转门店小程序
     */
    fun toShopApp(id:Int = 0): RouteNavigation

    //门店信息页面
    val shopInfoRoute: String

    //门店列表页面
    val shopListRoute: String

    //门店管理页面
    val shopManagerRoute: String

    //跳转到门店详情页
    fun toShopDetail(id:Int): RouteNavigation

    //营销类设置
    val shopSettingRoute: String

    //营销设置页面
    val shopSettingsRoute: String

    /**
     * 显示选择门店对话框
     */
    fun showChooseShopsDialog(baseView: BaseView,isMultiple: Boolean, selectedShops: ArrayList<ShopBasicEntity>,showAll: Boolean=true, result: (Boolean?, ArrayList<ShopBasicEntity>?) -> Unit)

    /**
     * 选择适用门店 (the card editor's): [allShops] 全部门店 or the [shops] checked; [investment] 1 for a
     * package card. [result] gets the all-shops flag and the shops picked (none when all). The
     * provider may open its picker with all three; by default it is the shop picker above.
     */
    fun showShopPicker(
        baseView: BaseView,
        allShops: Boolean,
        shops: List<com.dorromex.youchelai.common.entity.ShopBasicEntity>,
        investment: Int,
        result: (Boolean, ArrayList<com.dorromex.youchelai.common.entity.ShopBasicEntity>) -> Unit
    ) {
        val selected = ArrayList(shops.map { ShopBasicEntity(it.id, it.name, it.investment, it.logo, true) })
        showChooseShopsDialog(baseView, true, selected, true) { isAll, picked ->
            result(isAll == true, ArrayList(picked.orEmpty().takeIf { isAll != true }.orEmpty().map {
                com.dorromex.youchelai.common.entity.ShopBasicEntity(it.id, it.name, investment = it.investment, logo = it.logo, isSelected = true)
            }))
        }
    }

    /**
     * 跳转到子商家设置页面
     * @param id 子商家ID
     * @param jsonStr 是业务类型
     */
    fun toShopSetting(id: Int=-1, jsonStr: String = ""): RouteNavigation

    /**
     * 跳转到电子屏幕广告设置页面
     */
    fun toAdvertiseConfig(id: Int, entity: CabinetMainConfigEntity? = null):RouteNavigation

    /**
     * 跳转到柜机门店
     */
    fun toCabinetShop(id: Int): RouteNavigation

    /**
     * 新建门店
     */
    fun toShopCreate(): RouteNavigation

    /** 成长看板广告 of [type] */
    fun toGrowthKanbanAds(type: Int): RouteNavigation

    // The vehicle index page's case entries (it names this provider CaseService).

    /** 施工案例 of the vehicle [plateNo] */
    fun carServe(plateNo: String): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation? =
        com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation("com.dorromex.youchelai.shop.cases.VehicleConstructionCasesActivity")
            .putString("plate_no", plateNo)

    /** 累计订单: the customer's orders by shop ([counts]) in the shop module's order-count sheet */
    fun totalOrders(
        activity: androidx.fragment.app.FragmentActivity,
        counts: java.util.ArrayList<com.dorromex.youchelai.common.entity.OrderItemEntity.ShopOrderCountEntity>
    ) {
        val sheet = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, "com.dorromex.youchelai.shop.list.ShopOrderCountListDialog")
        sheet.arguments = android.os.Bundle().apply { putParcelableArrayList("shop_order_count_list", counts) }
        (sheet as androidx.fragment.app.DialogFragment).show(activity.supportFragmentManager, "shop_order_count_list")
    }
}
