package com.dorromex.youchelai.shop.route

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.youchelai.h5.provider.IH5Service
import com.dorromex.youchelai.shop.applet.AppletStatusDialog
import com.dorromex.youchelai.shop.cases.ConstructionCasesFragment
import com.dorromex.youchelai.shop.cases.ShopCasesFragment
import com.dorromex.youchelai.shop.cases.ShopCasesParentFragment
import com.dorromex.youchelai.shop.choose.ChooseAreaDialog
import com.dorromex.youchelai.shop.choose.ChooseDefaultServiceDialog
import com.dorromex.youchelai.shop.choose.ChooseServiceModelDialog
import com.dorromex.youchelai.shop.detail.AllVehiclesDialog
import com.dorromex.youchelai.shop.entity.ServiceModelEntity
import com.dorromex.youchelai.shop.entity.WashAutoBillingConfigEntity
import com.dorromex.youchelai.shop.choose.ChooseServiceDialog
import com.dorromex.youchelai.shop.entity.SelectedServiceParam
import com.dorromex.youchelai.shop.choose.ChooseInputConfDialog
import com.dorromex.youchelai.shop.choose.ChooseReceiveTypeDialog
import com.dorromex.youchelai.shop.choose.ChooseShopsDialog
import com.dorromex.youchelai.shop.entity.CabinetOrderInputConfEntity
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.shop.equity.SpecialCustomerParentFragment
import com.dorromex.youchelai.shop.equity.SpecialEquityFragment
import com.dorromex.youchelai.shop.equity.SpecialEquityParentFragment
import com.dorromex.youchelai.shop.setting.ShopSettingFragment
import com.dorromex.youchelai.shop.choose.ChooseConstructionTimeDialog
import com.dorromex.youchelai.shop.choose.ChooseScheduleStateDialog
import com.dorromex.youchelai.shop.detail.ShareExplainDialog
import com.dorromex.youchelai.shop.list.ServiceListFragment

/**
 * The shop module's pages and pickers as its screens open them (the name their callers give it);
 * more members come with the screens that call them.
 */
object ShopFragmentFactory {
    /** 营业状态: the applet's statuses with [state] marked; the picked one goes to [listener]. */
    fun selectStatus(baseView: BaseView, state: Int, listener: (AppletStatusDialog.StatusEntity) -> Unit) {
        AppletStatusDialog().apply {
            arguments = bundleOf("state" to state)
            setOnItemSelectedListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** A web page of the shop module ([path] under the app's web address); null without the web module. */
    private fun webPage(path: String): Fragment? =
        ServiceLocator.getService(IH5Service::class.java)?.getH5Fragment(path)

    /** 门店 app, tab 1: the shop's information (a web page) */
    fun createShopFirstTabFragment(sid: Int): Fragment? = webPage("shopInfo/#/?sid=$sid")

    /** 门店 app, tab 2: the shop's staff (a web page) */
    fun createShopSecondTabFragment(sid: Int): Fragment? = webPage("shopStaff/#/?sid=$sid")

    /** 门店 app, tab 3: 门店设置 */
    fun createShopThirdTabFragment(): Fragment = ShopSettingFragment()

    /** 门店基本信息 */
    fun getBasicInfoNavigator(): RouteNavigation = RouteNavigation("/shop/shopBasicInfo")

    /** 特别优惠 tab 1: the chart and the list of special equities */
    fun getEquityParentFragment(): Fragment = SpecialEquityParentFragment()

    /** 特别优惠 tab 2: the special customers, on their page [defaultIndex] */
    fun getCustomerParentFragment(defaultIndex: Int): Fragment =
        SpecialCustomerParentFragment().apply { arguments = bundleOf("default_index" to defaultIndex) }

    /** 特别优惠 tab 3: distributing points or coupons */
    fun getEquityFragment(): Fragment = SpecialEquityFragment()

    /** The special equities' list (a web page) */
    fun getEquityListFragment(): Fragment = webPage("specialEquity/#/list")!!

    /** The special equities' statistics (a web page) */
    fun getEquityStatisticFragment(): Fragment = webPage("specialEquity/#/statistic")!!

    /** The special customers' list (a web page) */
    fun getCustomerListFragment(): Fragment? = webPage("specialCustomer/#/list")

    /** The special customers' statistics (a web page) */
    fun getCustomerStatisticFragment(): Fragment? = webPage("specialCustomer/#/statistic")

    /** 发放特别优惠: [type] 1 points, 2 coupons (a web page); null without the web module */
    fun getSpecialEquityDistributeNavigator(type: Int): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity("specialEquity/#/distribute?type=$type")

    /**
     * 选择门店: the shops picker over [baseView], [selected] marked; [singleSelect] marks 全部门店
     * instead. [result] gets whether 全部门店 was picked and the picked shops (empty then).
     */
    fun chooseShops(
        baseView: BaseView,
        singleSelect: Boolean,
        selected: ArrayList<ShopBasicEntity>,
        result: (Boolean, ArrayList<ShopBasicEntity>) -> Unit
    ) {
        ChooseShopsDialog().apply {
            arguments = bundleOf("selected_all_shops" to singleSelect, "selected_shops" to selected)
            setResultListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * The shops an advertisement shows in, by their numbers [saNos]; [result] gets the picked
     * shops' numbers (none: every shop).
     */
    fun selectShops(baseView: BaseView, saNos: ArrayList<String>, result: (ArrayList<String>) -> Unit) {
        val selected = ArrayList(saNos.mapNotNull { no -> no.toIntOrNull()?.let { ShopBasicEntity(id = it) } })
        chooseShops(baseView, false, selected) { _, shops ->
            result(ArrayList(shops.map { it.id.toString() }))
        }
    }

    /** 钥匙柜可预约 of the key cabinet ([state] 1 reservable), answered through the activity result. */
    fun routeReserveState(state: Int): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation = ShopRoutes.reserveState(state)

    /** 下单输入项: the order inputs picker, [selected] marked; [result] gets the picked ones. */
    fun selectOrderConfs(
        baseView: BaseView,
        selected: ArrayList<CabinetOrderInputConfEntity>,
        result: (List<CabinetOrderInputConfEntity>) -> Unit
    ) {
        ChooseInputConfDialog().apply {
            arguments = bundleOf("config" to selected)
            setSelectionListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 服务范围: the areas picker over [baseView] with every area [areas] ("全市" first) and the
     * [selected] ones marked; [result] gets the picked areas ("全市" alone: every other area).
     */
    fun showAreaPicker(
        baseView: BaseView,
        areas: ArrayList<String>,
        selected: ArrayList<String>,
        result: (ArrayList<String>) -> Unit
    ) {
        ChooseAreaDialog().apply {
            arguments = bundleOf("selected_scope" to ArrayList(selected), "all_scope" to ArrayList(areas))
            setOnConfirm(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 接送方式: the picker over [baseView] with [receiveType] marked; [result] gets the picked one (1 启用方, 0 提供方). */
    fun showReceiveTypePicker(baseView: BaseView, receiveType: Int, result: (Int) -> Unit) {
        ChooseReceiveTypeDialog().apply {
            arguments = bundleOf("receive_type" to receiveType)
            setSelectionListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 门店案例's tab of [scope] (1 已发布, 0 未发布). */
    fun createCaseParamsFragment(scope: Int): Fragment =
        ShopCasesFragment().apply { arguments = bundleOf("publish_status" to scope) }

    /** The case editor: the case [caseId], or a new case for 0. */
    fun createEditCaseFragment(caseId: Int): RouteNavigation =
        RouteNavigation("/shop/editCase").putInt("case_id", caseId)

    /** A shop case's page (a web page); null without the web module. */
    fun createCaseDetailFragment(caseId: Int): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)?.toH5Activity("constructionCase/#/detail?id=$caseId")

    /** A construction case's page (a web page) as found by the plate [plateNo]; null without the web module. */
    fun createCaseDetail(caseId: Int, plateNo: String): RouteNavigation? =
        ServiceLocator.getService(IH5Service::class.java)
            ?.toH5Activity("constructionCase/#/detail?id=$caseId&plate_no=$plateNo")

    /** 施工案例 tab 1: the cases of every shop. */
    fun createCaseListFragment(): Fragment = ConstructionCasesFragment()

    /** 施工案例 tab 2: the cases' statistics (a web page). */
    fun createCaseStatsFragment(): Fragment = webPage("constructionCase/#/statistic")!!

    /** 施工案例 tab 3: the shop's own cases (已发布 / 未发布). */
    fun createCaseOtherFragment(): Fragment = ShopCasesParentFragment()

    /**
     * 选择服务: the services picker over [baseView] with [selected] marked; [single] picks one
     * service down to its model, otherwise several services and items. [result] gets the picked ones.
     */
    fun selectServices(
        baseView: BaseView,
        single: Boolean,
        selected: ArrayList<SelectedServiceParam>,
        result: (ArrayList<SelectedServiceParam>) -> Unit
    ) {
        ChooseServiceDialog().apply {
            arguments = bundleOf("selected_service" to ArrayList(selected), "is_single" to single)
            setConfirmListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 默认开单服务: the wash services picker over [baseView] with [selected] marked; [result] gets
     * the picked service.
     */
    fun showServicePicker(
        baseView: BaseView,
        services: ArrayList<WashAutoBillingConfigEntity.Service>,
        selected: WashAutoBillingConfigEntity.Service?,
        result: (WashAutoBillingConfigEntity.Service) -> Unit
    ) {
        ChooseDefaultServiceDialog().apply {
            arguments = bundleOf("services" to services, "selected_service" to selected)
            setListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 业务模式: the share page's business models picker with [models] (the marked one selected); [result] gets them as left. */
    fun selectServiceConfig(
        baseView: BaseView,
        models: ArrayList<ServiceModelEntity>,
        result: (ArrayList<ServiceModelEntity>) -> Unit
    ) {
        ChooseServiceModelDialog().apply {
            arguments = bundleOf("service_models" to models)
            setConfirmListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 全部车型: the special vehicle models [vehicles] of a price. */
    fun openSpecialVehicles(baseView: BaseView, vehicles: ArrayList<String>) {
        AllVehiclesDialog().apply {
            arguments = bundleOf("all_vehicle_models" to vehicles)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 分享说明 of the service detail. */
    fun showShareExplainDialog(baseView: BaseView) {
        ShareExplainDialog().showDialog(baseView.getBaseFragmentManager())
    }

    /** 共享项目: the share settings of the service [id]. */
    fun sharedStatusRoute(id: Int): RouteNavigation = RouteNavigation("/shop/shareService").putInt("id", id)

    /** 服务共享设置 (the service list's 共享设置). */
    fun shareSettingRoute(): RouteNavigation = RouteNavigation("/shop/shareConfig")

    /** 服务详情 of the shop's service [id]. */
    fun serviceDetail(id: Int): RouteNavigation = RouteNavigation("/shop/serviceDetail").putInt("id", id)

    /**
     * 施工时长: the picker over [baseView] set to [seconds]; [listener] gets the seconds picked
     * (0 for 不设置).
     */
    fun showConstructionTimeDialog(baseView: BaseView, seconds: Long, listener: (Long) -> Unit) {
        ChooseConstructionTimeDialog().apply {
            arguments = bundleOf("second" to seconds)
            setListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 排班时间: the picker over [baseView] with [scheduling] marked; [listener] gets 1 选择 or 0 不选择. */
    fun showSchedulingDialog(baseView: BaseView, scheduling: Int, listener: (Int) -> Unit) {
        ChooseScheduleStateDialog().apply {
            arguments = bundleOf("schedule" to scheduling)
            setSelectionListener(listener)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 服务管理's page [position] (the list's tab, sent as its type) filtered by the categories
     * [selectedIds], the construction time [duration] and the scheduling [schedule] (-1 none).
     */
    fun createFragment(position: Int, selectedIds: ArrayList<Int>, duration: Int, schedule: Int): Fragment =
        ServiceListFragment().apply {
            arguments = bundleOf(
                "type" to position,
                "c3_service" to selectedIds,
                "construction_duration" to duration,
                "schedule" to schedule
            )
        }

    /** 施工案例 of the vehicle [plateNo] (its plate or VIN searched); [goneTop] hides the list's own title and filters. */
    fun createCasesFragment(plateNo: String, goneTop: Boolean): Fragment =
        ConstructionCasesFragment().apply { arguments = bundleOf("plate_no" to plateNo, "gone_top" to goneTop) }

    /** 营收, tab 1: the revenue statistics (a web page; path guessed) */
    fun createRevenueFirstTabFragment(): Fragment? = webPage("revenue/#/statistic")

    /** 营收, tab 2: the revenue records (a web page; path guessed) */
    fun createRevenueSecondTabFragment(): Fragment? = webPage("revenue/#/list")
}
