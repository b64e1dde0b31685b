package com.dorromex.youchelai.home.route

import android.content.Intent
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.common.constant.H5Entrance
import com.dorromex.youchelai.common.entity.VehicleEntity
import com.dorromex.youchelai.order.provider.IOrderService
import com.dorromex.youchelai.home.entity.BusinessFilterEntity
import com.dorromex.youchelai.home.entity.SystemNoticeEntity
import com.dorromex.youchelai.home.entity.ServiceSortEntity
import com.dorromex.youchelai.home.entity.AppletMessageDetailEntity
import com.dorromex.youchelai.home.sort.ChooseServiceDialog
import com.dorromex.youchelai.home.message.ChooseRecipientDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.home.merchant.ChooseShopDialog
import com.dorromex.youchelai.home.applet.AppletSettingFragment
import com.dorromex.youchelai.home.share.ShopAppletsDialog
import com.dorromex.youchelai.shop.entity.AdvertisePopEntity
import com.dorromex.youchelai.shop.entity.AppletCabinetConfigEntity
import com.dorromex.youchelai.shop.entity.AppletRegisterInfoEntity
import com.dorromex.youchelai.shop.entity.ExpiredCardConfEntity
import com.dorromex.youchelai.shop.entity.MiniProgramEntity
import com.dorromex.youchelai.shop.entity.PushInfoEntity
import com.dorromex.youchelai.home.config.ThemeStyleDialog
import com.dorromex.youchelai.home.constant.AppletHomeIconEnum
import com.dorromex.youchelai.home.constant.AppletHomeIconLayoutEnum
import com.dorromex.youchelai.home.entity.AppletThemeEntity
import com.dorromex.youchelai.home.modify.ModifyIconNavDialog
import com.dorromex.youchelai.home.modify.ModifyIconNavLayoutDialog
import com.dorromex.youchelai.shop.entity.IconEntity

/**
 * Routes into the home module's screens (paths as the route tables name them). The activity names
 * are the simple class names HomeTool2 looks for on the activity stack before opening a screen
 * again.
 */
object RouteNavigator {
    private const val MAIN = "/main/main"

    /** 首页 */
    fun navigateToMainPage() = RouteNavigation(MAIN)

    /** 首页，回到已打开的首页（其上的页面关闭） */
    fun navigateToHome() = RouteNavigation(MAIN)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /** 首页的第 [tabIndex] 页 */
    fun navigateToTab(tabIndex: Int) = RouteNavigation(MAIN).putInt("default_tab_index", tabIndex)

    /** 首页作为唯一的页面重新打开（切换门店、重新登录后） */
    fun navigateToDefaultPage() = RouteNavigation(MAIN)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * 订单详情: the order module opens its own detail page (by the order's id); [type] is not
     * passed on, the order provider takes none.
     */
    fun navigateToOrderDetail(orderId: Long, type: Long): RouteNavigation =
        ServiceLocator.getService(IOrderService::class.java)?.navigateToOrderDetail(orderId.toString())
            ?: RouteNavigation("/order/detail")

    /**
     * 车辆报告: an H5 page whose address the tree does not name (no H5 path for it in the app's
     * constants), so there is no page to open and callers get null.
     */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToVehicleReport(
        billId: Int,
        reportNumber: String,
        vehicle: VehicleEntity,
        h5Entrance: H5Entrance
    ): RouteNavigation? = null

    /** 系统通知详情 */
    fun navigateToSystemNotice(notice: SystemNoticeEntity) =
        RouteNavigation("/home/systemNoticeDetail").putParcelable("notice", notice)

    /** 经营统计（按所选业务筛选） */
    fun toBusinessStatistics(entity: BusinessFilterEntity) =
        RouteNavigation("/home/businessStatistics").putParcelable("business_filter", entity)

    /**
     * 车辆管理: the route tables name it as the vehicle module's fragment route; the activity that
     * hosts it is not in the tree, so no open screen is matched by name.
     */
    fun getVehicleManageRoute() = RouteNavigation("/vehicle/vehicle")

    fun getVehicleManageActivityName() = ""

    fun getBusinessRoute() = RouteNavigation("/home/business")

    fun getBusinessActivityName() = "BusinessActivity"

    fun getAppletsRoute() = RouteNavigation("/home/applet")

    fun getAppletsActivityName() = "AppletActivity"

    fun getMerchantSettingRoute() = RouteNavigation("/home/merchantSetting")

    fun getMerchantSettingActivityName() = "MerchantSettingActivity"

    fun getMerchantStatisticsRoute() = RouteNavigation("/home/merchantStatistics")

    fun getMerchantStatisticsActivityName() = "MerchantStatisticsActivity"

    fun getAppMarketRoute() = RouteNavigation("/home/appMarket")

    fun getAppMarketActivityName() = "AppMarketActivity"

    /** 服务排序: sorts the children of [entity] */
    fun toSortService(entity: ServiceSortEntity) =
        RouteNavigation("/home/sortService").putParcelable("service_sort", entity)

    /**
     * Lets the user pick the node whose children are sorted: [level] 2 picks a first-level
     * category, 3 a secondary category, 4 a service; [onSelect] gets the node picked.
     */
    fun showSortPicker(
        activity: FragmentActivity,
        level: Int,
        list: ArrayList<ServiceSortEntity>,
        onSelect: (ServiceSortEntity) -> Unit
    ) {
        ChooseServiceDialog().apply {
            arguments = bundleOf("sort_service_list" to list, "choose_level" to level)
            setSelectListener(onSelect)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 小程序消息列表 of [messageType] (1 已发布, 0 定时) */
    fun toAppletMessageList(messageType: Int) =
        RouteNavigation("/home/appletMessageList").putInt("message_type", messageType)

    /** 小程序消息详情 */
    fun toAppletMessageDetail(messageId: Int, pushTeam: String) =
        RouteNavigation("/home/appletMessageDetail")
            .putInt("message_id", messageId)
            .putString("push_team", pushTeam)

    /** 发布小程序消息: the edit screen with a new message */
    fun toPublishAppletMessage(entity: AppletMessageDetailEntity, pushTeam: String) =
        toAppletMessageEdit(entity, pushTeam)

    /** 编辑小程序消息 */
    fun toAppletMessageEdit(entity: AppletMessageDetailEntity, pushTeam: String) =
        RouteNavigation("/home/appletMessageEdit")
            .putParcelable("message_detail", entity)
            .putString("push_team", pushTeam)

    /** Lets the user choose the recipients (user types) of a message, starting from [selected] */
    fun selectRecipients(
        activity: FragmentActivity,
        selected: ArrayList<Int>,
        onChosen: (ArrayList<Int>) -> Unit
    ) {
        ChooseRecipientDialog().apply {
            arguments = bundleOf("recipient" to selected)
            setOnRecipientsListener(onChosen)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 小程序配置示例 */
    fun toAppletConfigExample() = RouteNavigation("/home/appletConfigExample")

    /**
     * 服务导航设置 of the theme [themeUuid], starting from [current]: no screen of the route tables
     * edits the service navigation, so there is none to open and callers get null.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toServiceNavigatorSetting(themeUuid: String, current: List<IconEntity>): RouteNavigation? = null

    /** Lets the user pick the theme among [themes], [selected] marked; [onSelect] gets the pick */
    fun showThemeDialog(
        activity: FragmentActivity,
        themes: List<AppletThemeEntity>,
        selected: AppletThemeEntity,
        onSelect: (AppletThemeEntity) -> Unit
    ) {
        ThemeStyleDialog().apply {
            arguments = bundleOf("selected_theme" to selected, "themes" to ArrayList(themes))
            setOnThemeSelected(onSelect)
        }.showDialog(activity.supportFragmentManager)
    }

    /** Lets the user pick the arrangement of the home icons among [layouts], [current] marked */
    fun showIconLayoutDialog(
        activity: FragmentActivity,
        layouts: List<AppletHomeIconLayoutEnum>,
        current: List<Int>,
        onSelect: (List<Int>) -> Unit
    ) {
        ModifyIconNavLayoutDialog().apply {
            arguments = bundleOf("layout_list" to ArrayList(layouts), "layout_value" to ArrayList(current))
            setOnLayoutSelectedListener(onSelect)
        }.showDialog(activity.supportFragmentManager)
    }

    /** Lets the user pick the icon for the slot now holding [code], among [icons] in [theme] */
    fun showIconSelectDialog(
        activity: FragmentActivity,
        theme: AppletThemeEntity,
        code: Int,
        icons: List<AppletHomeIconEnum>,
        onSelect: (AppletHomeIconEnum) -> Unit
    ) {
        ModifyIconNavDialog().apply {
            arguments = bundleOf("icon_nav_list" to ArrayList(icons), "applet_theme" to theme, "current_nav_code" to code)
            setOnIconSelectedListener(onSelect)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 车辆到店, the arrivals of today (its first page), where the arrivals list lives */
    fun cameraNavigator() = RouteNavigation("/home/vehicleArrival").putInt("default_tab_index", 0)

    /** The arrivals list of [dateType] 0 (today) or 1 (the days before), a page of 车辆到店 */
    fun getTabFragment(dateType: Int): Fragment =
        RouteNavigation("/home/camera").putInt("date_type", dateType).getFragment()

    /**
     * 接待中的车辆, a page of 车辆到店 (the reception module's list). Like the other pages built here,
     * it throws when the module of the page is not in the app (there is no screen without it).
     */
    fun getSecondaryTabFragment(): Fragment = RouteNavigation("/receptionVehicle/receptionVehicle").getFragment()

    /** 接待超时的车辆, a page of 车辆到店 (the reception module's list) */
    fun getThirdTabFragment(): Fragment = RouteNavigation("/receptionVehicle/overtimeReceptionList").getFragment()

    /** 小程序设置 (the mini program, its ads, push and messages) */
    fun toAppletSetting() = RouteNavigation("/home/appletSetting")

    /** 商家设置, opening at once the page of [action] (4 弹窗广告, 6 小程序, 7 注册推送, 8 …) */
    fun getAppletSettingPage(action: Int) = RouteNavigation("/home/merchantSetting").putInt("auto_jump_action", action)

    /** 小程序 of [entity] */
    fun miniProgramNavigator(entity: MiniProgramEntity) =
        RouteNavigation("/home/appletConfig").putParcelable("applet_config", entity)

    /** 弹窗广告 of [entity] */
    fun advertisePopNavigator(entity: AdvertisePopEntity) =
        RouteNavigation("/home/popupAdConfig").putParcelable("popup_ad_config", entity)

    /** 注册推送 of [entity] */
    fun registerPushNavigator(entity: PushInfoEntity) =
        RouteNavigation("/home/registerPushConfig").putParcelable("register_push_config", entity)

    /**
     * 注册信息 and 服务到期 settings: the route tables name no path for these two screens, so there is
     * none to open and callers get null.
     */
    @Suppress("UNUSED_PARAMETER")
    fun registerInfoNavigator(entity: AppletRegisterInfoEntity): RouteNavigation? = null

    @Suppress("UNUSED_PARAMETER")
    fun expiredCardNavigator(entity: ExpiredCardConfEntity): RouteNavigation? = null

    /** 营业状态 of the mini program ([state] 0 营业, 1 暂停, else 即将开业) */
    fun businessStateNavigator(state: Int) =
        RouteNavigation("/shop/appletBusinessState").putInt("business_state", state)

    /** 关注推送 of [entity] */
    fun followPushNavigator(entity: PushInfoEntity) =
        RouteNavigation("/shop/followPushConfig").putParcelable("follow_push_config", entity)

    /** 小程序智能柜 of [config] */
    fun cabinetConfigNavigator(config: AppletCabinetConfigEntity) =
        RouteNavigation("/shop/appletCabinetConfig").putParcelable("config", config)

    /** 服务排序 */
    fun toServiceSort() = RouteNavigation("/home/sortServiceList")

    /** 还车码 */
    fun toReturnCarCode() = RouteNavigation("/home/returnCode")

    /** 发票设置 */
    fun toInvoiceSetting() = RouteNavigation("/home/invoiceSetting")

    /** 小程序: its customers, a page of the applet screen (the customer module's list) */
    fun getAppletCustomerFragment(): Fragment = RouteNavigation("/customer/appletCustomer").getFragment()

    /** 小程序: the construction cases, a page of the applet screen (the construction module's list) */
    fun getAppletConstructionFragment(): Fragment = RouteNavigation("/construction/fragment/list").getFragment()

    /** 小程序: the overview of its settings, a page of the applet screen */
    fun getAppletSettingNavFragment(): Fragment = RouteNavigation("/home/appletSettingNav").getFragment()

    /**
     * 小程序设置, a page of the applet screen; once loaded it opens the applet config
     * ([autoToAppletConfig]), the key cabinet ([autoToEnableCabinet]) or the appointment settings
     * ([appointmentOrder] 0 or 1, -1 none).
     */
    fun createSettingFragment(
        autoToAppletConfig: Boolean,
        autoToEnableCabinet: Boolean,
        appointmentOrder: Int
    ) = AppletSettingFragment().apply {
        arguments = bundleOf(
            "auto_to_applet_config" to autoToAppletConfig,
            "auto_to_enable_cabinet" to autoToEnableCabinet,
            "auto_to_appointment_order" to appointmentOrder
        )
    }

    /** 小程序二维码 of the shop, over [fragment]'s screen */
    fun showAppletQrCode(fragment: Fragment) {
        ShopAppletsDialog().showDialog(fragment.childFragmentManager)
    }

    /**
     * 预约单: [type] 0 the shop's appointment orders; 1 their settings, for which the route tables
     * name no screen (null).
     */
    fun appointmentOrderNavigator(type: Int): RouteNavigation? =
        if (type == 0) RouteNavigation("/order/appointmentOrder") else null

    /**
     * 直播与回放: whether the live playback shows ([state]); its settings screen has no path in the
     * route tables, so there is none to open and callers get null.
     */
    @Suppress("UNUSED_PARAMETER")
    fun playbackNavigator(state: Int): RouteNavigation? = null

    /** 门店设置 */
    fun toShopSetting() = RouteNavigation("/shop/setting")

    /** 开单流程: the route tables name no screen for it, so there is none to open (null) */
    fun toOrderProcess(): RouteNavigation? = null

    /** 电子质保 (the customer module's warranty cards) */
    fun toElectronicWarranty(): RouteNavigation? = RouteNavigation("/customer/warrantyCardList")

    /** 流水详情 of the trade [tradeNo] */
    fun toCashFlowDetail(tradeNo: String) = RouteNavigation("/home/cashFlowDetail").putString("trade_no", tradeNo)

    /** Lets the user choose shops among [shops] (their isSelected marks the chosen ones) */
    fun showShopSelector(
        activity: FragmentActivity,
        shops: ArrayList<ShopInfoEntity>,
        onConfirm: (ArrayList<ShopInfoEntity>) -> Unit
    ) {
        ChooseShopDialog().apply {
            arguments = bundleOf("shops" to shops)
            setOnConfirmListener(onConfirm)
        }.showDialog(activity.supportFragmentManager)
    }
}
