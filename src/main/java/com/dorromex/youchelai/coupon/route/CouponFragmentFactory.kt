/*
 * Builds the coupon module's pages, sheets and tabs, keeping no state of its own. Routed pages are
 * returned as RouteNavigation objects carrying extras, for the caller to open. Fragments and
 * dialogs are created directly, with their inputs packed into an arguments Bundle. Dialogs get
 * their result callbacks set on the instance and are shown on whichever fragment manager the
 * caller supplies: an activity's, a fragment's child manager or a BaseView's. Where callers hold
 * coupons or services in the module's own entity classes, a Gson JSON round trip turns them into
 * the common module's classes and back. The web tabs come from IH5Service, looked up at run time.
 */
package com.dorromex.youchelai.coupon.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.constant.CouponStatusEnum
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.coupon.choose.ChooseCouponTypeDialog
import com.dorromex.youchelai.coupon.entity.CouponCategoryEntity
import com.dorromex.youchelai.coupon.list.CouponListFragment
import com.dorromex.youchelai.coupon.rules.UsageRulesDialog
import com.dorromex.youchelai.coupon.share.EntityCouponCodeDialog
import com.dorromex.youchelai.coupon.share.SendCodeByEmailDialog
import com.dorromex.youchelai.coupon.share.ShareCouponDialog
import com.dorromex.youchelai.common.entity.UnavailableTimeEntity
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.youchelai.coupon.choose.ChooseUnavailableTimeActivity
import com.dorromex.youchelai.coupon.choose.ChooseServiceDialog
import com.dorromex.youchelai.coupon.choose.ChooseOrderTypeDialog
import com.dorromex.youchelai.coupon.choose.ChooseGetUserTypeDialog
import com.dorromex.youchelai.coupon.detail.ChooseDistributionDialog
import com.dorromex.youchelai.coupon.explain.RecipientExplainDialog
import com.dorromex.youchelai.coupon.customer.CustomerCouponFragment
import com.dorromex.youchelai.coupon.entity.AvailableCouponParam
import com.dorromex.youchelai.coupon.search.SearchCouponDialog
import com.dorromex.youchelai.coupon.shop.ShopCouponFragment
import com.dorromex.youchelai.coupon.setting.CouponSettingFragment
import com.dorromex.youchelai.h5.provider.IH5Service
import com.dorromex.lib.route.ServiceLocator
import com.dorromex.lib.util.JsonUtil

/**
 * The coupon module's pages and sheets, by the route each is registered under and the extras each
 * reads.
 */
object CouponFragmentFactory {
    /**
     * 优惠券列表（进行中 / 未开始 / 已结束）：[type] 券类型（1 代金券，2 满减券，3 折扣券，4 项目券，0 见下），
     * [subType] 1 为特权券，[category] 1 为实物券
     */
    fun couponListRoute(type: Int, subType: Int = 0, category: Int = 0) =
        RouteNavigation("/coupon/couponListParent").putInt("coupon_type", type)
            .putInt("is_special_equity", subType).putInt("is_entity", category)

    /**
     * 一页券（`/coupon/couponList`）：[type] 券类型、[status] 状态；[isNeedAdd] 为管理列表（白底卡片、创建时间、
     * 推广二维码 / 券码入口）；[isSpecialEquity]、[isEntity] 为 1 时只列特权券、实物券
     */
    fun createFragment(type: Int, status: CouponStatusEnum, isNeedAdd: Boolean, isSpecialEquity: Int, isEntity: Int): Fragment =
        CouponListFragment().apply {
            // The keys are CouponListFragment's own constants, so a renamed key changes on both
            // sides at once; setting arguments before the fragment is attached is the standard
            // Android way to hand it inputs.
            arguments = Bundle().apply {
                putInt(CouponListFragment.COUPON_TYPE, type)
                // The status enum goes in with putSerializable, which accepts it because every
                // Kotlin enum is Serializable.
                putSerializable(CouponListFragment.COUPON_STATUS, status)
                // The management-list flag isNeedAdd travels under the SHOW_QR_CODE key, so inside
                // the list it is read by that name.
                putBoolean(CouponListFragment.SHOW_QR_CODE, isNeedAdd)
                putInt(CouponListFragment.IS_SPECIAL_EQUITY, isSpecialEquity)
                putInt(CouponListFragment.IS_ENTITY, isEntity)
            }
        }

    /** 新建券时先选类型（代金券、满减券、折扣券、项目券），选定后 [onResult] 收到类型 */
    fun showCouponSelector(activity: FragmentActivity, onResult: (Int) -> Unit) {
        // The type picker is shown on the activity's fragment manager, and the chosen type reaches
        // onResult through the listener set on the instance, not through the Bundle.
        ChooseCouponTypeDialog().apply { setOnResultListener(onResult) }.showDialog(activity.supportFragmentManager)
    }

    /** 券 [id]（0 为新建）的详情页：[type] 券类型，[isSpecialEquity] 特权券，[isEntity] 实物券 */
    fun couponDetail(id: Int, type: Int, isSpecialEquity: Boolean, isEntity: Boolean) =
        RouteNavigation("/coupon/couponDetail").putInt("coupon_id", id).putInt("coupon_type", type)
            .putBoolean("is_special_equity", isSpecialEquity).putBoolean("is_entity", isEntity)

    /** 实物券 [couponId] 的券码（复制、发到邮箱） */
    fun navigateToEntityCoupon(fragment: Fragment, couponId: Int) {
        // The dialog is shown on the fragment's child fragment manager, so it belongs to that
        // fragment rather than to the activity.
        EntityCouponCodeDialog().apply {
            // The code dialog finds its coupon under "coupon_id".
            arguments = Bundle().apply { putInt("coupon_id", couponId) }
        }.showDialog(fragment.childFragmentManager)
    }

    /** 券 [coupon] 的推广二维码（分享小程序领券） */
    fun navigateToCouponDetail(fragment: Fragment, coupon: CouponCategoryEntity) {
        // Also shown on the fragment's child manager, like the code dialog above.
        ShareCouponDialog().apply {
            // putParcelable compiles only because CouponCategoryEntity is Parcelable; the whole
            // entity is passed, not just its id.
            arguments = Bundle().apply { putParcelable("coupon", coupon) }
        }.showDialog(fragment.childFragmentManager)
    }

    /** 把实物券 [couponId] 的券码发到邮箱（先填上 [email]） */
    fun showEntityCouponShare(baseView: BaseView, couponId: Int, email: String) {
        // Unlike the code dialog, this one receives the coupon id under "id", not "coupon_id".
        SendCodeByEmailDialog().apply {
            arguments = Bundle().apply {
                putInt("id", couponId)
                // The email is only a starting value; the dialog is where the address is edited.
                putString("email", email)
            }
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** 券 [coupon] 的使用规则（底部弹窗） */
    fun showCouponRule(fragment: Fragment, coupon: CouponEntity) {
        // UsageRulesDialog is built the same way by showCouponRule, openCouponDetail and showRule,
        // always with "coupon_info". The three differ only in whose fragment manager shows it.
        UsageRulesDialog().apply {
            // The coupon passed here is the common module's CouponEntity; callers with the
            // module's own entity go through showCoupon.
            arguments = Bundle().apply { putParcelable("coupon_info", coupon) }
        }.showDialog(fragment.childFragmentManager)
    }

    /** 优惠券 app（`/coupon/coupon`）的页面类名：首页按它在栈里找已开的页面 */
    fun getCouponTitle(): String = "CouponActivity"

    /** 优惠券 app（`/coupon/coupon`） */
    fun getHomeNavigation() = RouteNavigation("/coupon/coupon")

    /** 券 [id] 的详情页（[couponType] 券类型） */
    fun getCouponNavigation(id: Int, couponType: Int) = couponDetail(id, couponType, false, false)

    /** 一位客户（[id]，或手机号 [phone]）领到的券；[couponType] 放在 "coupon_type" 里 */
    fun getCouponFragment(id: Int, phone: String, couponType: Int): Fragment =
        CustomerCouponFragment().apply {
            // customerCouponFragment builds the same fragment with the same "id" and "phone".
            // Where this one adds "coupon_type", that one adds "applet_uid".
            arguments = Bundle().apply {
                putInt("id", id)
                putString("phone", phone)
                putInt("coupon_type", couponType)
            }
        }

    /** 车牌 [plateNo] 名下可用的券（门店券页） */
    fun getPlateFragment(plateNo: String): Fragment =
        ShopCouponFragment().apply { arguments = Bundle().apply { putString("plate_no", plateNo) } }

    /**
     * 选择优惠券（`/coupon/choose`）：[couponsJson] 可选的券（JSON），[showEntityCoupon] 显示扫码 / 输入券码，
     * [params] 本单的服务，[plateNo]，[orderType]；页面以 RESULT_OK 在 "coupon_list" 里交回全部券（选中的 isSelected）
     */
    fun chooseCouponRoute(
        couponsJson: String,
        showEntityCoupon: Boolean,
        params: ArrayList<AvailableCouponParam>,
        plateNo: String,
        orderType: Int
    ) = RouteNavigation("/coupon/choose").putString("coupon_list", couponsJson)
        .putBoolean("show_entity_coupon", showEntityCoupon)
        .putParcelableArrayList("service", params)
        .putString("plate_no", plateNo)
        .putInt("order_type", orderType)

    /** 开卡时选择优惠券：[couponList] 可选的券，没有本单服务、不扫码 */
    fun getCouponListNavigation(couponList: ArrayList<com.dorromex.youchelai.coupon.entity.CouponEntity>) =
        chooseCouponRoute(JsonUtil.toJson(couponList), false, arrayListOf(), "", 0)

    /** 券 [coupon] 的使用规则（底部弹窗，在 [baseView] 上） */
    fun openCouponDetail(baseView: BaseView, coupon: CouponEntity) {
        // This is showCouponRule again, shown on the BaseView's fragment manager instead.
        UsageRulesDialog().apply {
            arguments = Bundle().apply { putParcelable("coupon_info", coupon) }
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /** [openCouponDetail] of a coupon in the module's own form (the same fields) */
    fun showCoupon(baseView: BaseView, coupon: com.dorromex.youchelai.coupon.entity.CouponEntity) =
        openCouponDetail(baseView, JsonUtil.gson.fromJson(JsonUtil.toJson(coupon), CouponEntity::class.java))

    /** 扫码 / 输入券码查券（车牌 [plateNo]，本单服务 [params]，订单类型 [orderType]）；选中的券交给 [onResult] */
    fun openCouponScanner(
        activity: FragmentActivity,
        plateNo: String,
        params: ArrayList<AvailableCouponParam>,
        orderType: Int,
        onResult: (CouponEntity) -> Unit
    ) {
        // The scanner receives the plate, services and order type under the same keys that
        // chooseCouponRoute puts in its route: "plate_no", "service" and "order_type".
        SearchCouponDialog().apply {
            arguments = Bundle().apply {
                putString("plate_no", plateNo)
                // The service list must be an ArrayList of Parcelable items; this is the same list
                // the caller would send to the choose page.
                putParcelableArrayList("service", params)
                putInt("order_type", orderType)
            }
            // A found coupon comes back as the common CouponEntity through this callback, not
            // through an activity result.
            setResultCallback(onResult)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 不可用时段的设置页，先填上 [time]；页面以 RESULT_OK 在 "data" 里交回 */
    fun unavailableTimeNavigator(time: UnavailableTimeEntity) =
        RouterProvider.ScreenNavigation(ChooseUnavailableTimeActivity::class.java.name)
            .putParcelable(ChooseUnavailableTimeActivity.TIME_DATA, time)

    /** 券 [coupon] 的使用规则（底部弹窗，在 [activity] 上） */
    fun showRule(activity: FragmentActivity, coupon: CouponEntity) {
        // This is the third copy of the rules sheet, shown on the activity's fragment manager.
        UsageRulesDialog().apply {
            arguments = Bundle().apply { putParcelable("coupon_info", coupon) }
        }.showDialog(activity.supportFragmentManager)
    }

    /**
     * 选择适用服务（抽屉）：[type] 服务范围，[serviceLevel] 层级，[hasSharedService] 含共享服务，[hasShop] 门店；
     * [selected] 已选的，[selectedAll] 全部服务，[multiple] 可多选，[showAllOption] 显示“全部服务”，
     * [singleSelectAll] 只可选一个分类；[result] 收到选好的服务和“全部服务”
     */
    fun showServiceDialog(
        baseView: BaseView,
        type: Int,
        serviceLevel: Int,
        hasSharedService: Int,
        hasShop: Int,
        selected: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        selectedAll: Boolean,
        multiple: Boolean,
        showAllOption: Boolean,
        singleSelectAll: Boolean,
        result: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) {
        // Both selectServices overloads end up here, so these nine keys are the whole input of the
        // service drawer. For example, the first overload called with tabList 2,
        // cashCouponSelectCount true, discountCouponSelectCount false and selectType 1 gives type
        // 2, service_level 1, has_shared_service 0, has_shop 0, select_multiple_services true,
        // show_all_service_option false and single_select_all false.
        ChooseServiceDialog().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("service_level", serviceLevel)
                putInt("has_shared_service", hasSharedService)
                putInt("has_shop", hasShop)
                // The preselected services travel as a Parcelable list, so the common
                // ServiceItemEntity must be Parcelable.
                putParcelableArrayList("selected_service", selected)
                putBoolean("selected_all_service", selectedAll)
                putBoolean("select_multiple_services", multiple)
                putBoolean("show_all_service_option", showAllOption)
                putBoolean("single_select_all", singleSelectAll)
            }
            // The callback receives the chosen services plus a flag that is true when "all
            // services" was picked instead of a list.
            setOnResultListener(result)
        }.showDialog(baseView.getBaseFragmentManager())
    }

    /**
     * 券的适用服务（编辑页）：[tabList] 服务范围（0 全部，1 折扣券的，2 项目券的），[cashCouponSelectCount] 可多选，
     * [discountCouponSelectCount] 显示“全部服务”，[serviceList] 已选的，[serviceAll] 全部服务，[selectType] 层级
     */
    fun selectServices(
        baseView: BaseView,
        tabList: Int,
        cashCouponSelectCount: Boolean,
        discountCouponSelectCount: Boolean,
        serviceList: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        serviceAll: Boolean,
        selectType: Int,
        result: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) = showServiceDialog(
        baseView, tabList, selectType, 0, 0, serviceList, serviceAll,
        cashCouponSelectCount, discountCouponSelectCount, false, result
    )

    /** 可用订单类型：[selected] 已选的；[result] 收到选好的 */
    fun selectOrders(activity: FragmentActivity, selected: ArrayList<Int>, result: (ArrayList<Int>) -> Unit) {
        // A List<Int> cannot go into a Bundle as it is; ArrayList<Int> is Serializable, which is
        // why the parameter is an ArrayList.
        ChooseOrderTypeDialog().apply {
            arguments = Bundle().apply { putSerializable("selected_types", selected) }
            // This dialog's callback setter is setResultCallback; the recipient dialog below uses
            // setOnResultListener, so the names differ per dialog.
            setResultCallback(result)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 领取人群：[selected] 已选的；[result] 收到选好的 */
    fun selectUserTypes(activity: FragmentActivity, selected: ArrayList<Int>, result: (ArrayList<Int>) -> Unit) {
        ChooseGetUserTypeDialog().apply {
            // The key matches the order-type dialog's "selected_types", but it is read by a
            // different dialog class.
            arguments = Bundle().apply { putSerializable("selected_types", selected) }
            setOnResultListener(result)
        }.showDialog(activity.supportFragmentManager)
    }

    /** 领取人群的说明 */
    fun showUserTypeHelp(activity: FragmentActivity) {
        // The explanation sheet is shown with no arguments and returns nothing.
        RecipientExplainDialog().showDialog(activity.supportFragmentManager)
    }

    /** 发放方式：[type] 当前的；[result] 收到选定的（取消为 0） */
    fun selectDistribution(activity: FragmentActivity, type: Int, result: (Int) -> Unit) {
        ChooseDistributionDialog().apply {
            arguments = Bundle().apply { putInt("param_type", type) }
            // The selected distribution type comes back through this listener, not through a
            // result Bundle.
            setOnTypeSelectedListener(result)
        }.showDialog(activity.supportFragmentManager)
    }

    /**
     * [showServiceDialog] for the provider's callers, whose services are in the module's own form
     * (the same fields): the services of [id], [isBasic] as the level, with the shared services when
     * [isVehicleInfo], the “全部服务” option when [backCate]; [result] gets them back in that form.
     */
    fun selectServices(
        baseView: BaseView,
        id: Int,
        isVehicleInfo: Boolean,
        isBasic: Boolean,
        selectedServices: ArrayList<com.dorromex.youchelai.coupon.entity.ServiceItemEntity>,
        backCate: Boolean,
        result: (ArrayList<com.dorromex.youchelai.coupon.entity.ServiceItemEntity>, Boolean) -> Unit
    ) {
        // The same Gson instance converts in both directions, so both conversions follow the same
        // naming and null rules.
        val gson = JsonUtil.gson
        // A JSON round trip maps the module's ServiceItemEntity onto common's class by matching
        // JSON field names. A field only one side has is dropped or left at its default. The
        // TypeToken keeps the element type, which a plain class literal would lose to erasure.
        val selected: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity> = gson.fromJson(
            gson.toJson(selectedServices),
            object : com.google.gson.reflect.TypeToken<ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>>() {}.type
        )
        // The mapping is: id becomes type, isBasic becomes service level 1 or 0, isVehicleInfo
        // becomes has_shared_service 1 or 0, has_shop is 0, "all selected" starts false, multiple
        // choice is on, backCate controls the "all services" option, and single_select_all is off.
        // For example, isBasic true with isVehicleInfo false sends level 1 and shared 0. The
        // result is converted back the same way, and the all flag passes through unchanged.
        showServiceDialog(
            baseView, id, if (isBasic) 1 else 0, if (isVehicleInfo) 1 else 0, 0, selected, false, true, backCate, false
        ) { list, all ->
            result(
                gson.fromJson(
                    gson.toJson(list),
                    object : com.google.gson.reflect.TypeToken<ArrayList<com.dorromex.youchelai.coupon.entity.ServiceItemEntity>>() {}.type
                ),
                all
            )
        }
    }

    /** 优惠券 app，第一页：全部类型的券，[status] 状态，管理列表（推广二维码、券码入口） */
    fun create(type: Int, status: CouponStatusEnum): Fragment = createFragment(type, status, true, 0, 0)

    /** A web page of the coupon module ([path] under the app's web address); null without the web module. */
    private fun webPage(path: String): Fragment? =
        ServiceLocator.getService(IH5Service::class.java)?.getH5Fragment(path)

    /** 优惠券 app，第二页：领取记录（网页） */
    fun createTab2(): Fragment? = webPage("couponReceiveRecord/#/")

    /** 优惠券 app，第三页：核销记录（网页） */
    fun createTab3(): Fragment? = webPage("couponUseRecord/#/")

    /** 优惠券 app，最后一页：设置 */
    fun createTab4(): Fragment = CouponSettingFragment()

    /** 车牌 [plateNo] 名下的券（一辆车的券页） */
    fun vehicleCouponFragment(plateNo: String): Fragment = getPlateFragment(plateNo)

    /** 一位客户领到的券（客户 [customerId]、手机号 [phone]、小程序用户 [appletUid]） */
    fun customerCouponFragment(customerId: Int, phone: String, appletUid: Int): Fragment =
        CustomerCouponFragment().apply {
            // This uses the same keys as getCouponFragment except "applet_uid", which replaces
            // "coupon_type". That lets a customer be identified by id, phone or applet user.
            arguments = Bundle().apply {
                putInt("id", customerId)
                putString("phone", phone)
                putInt("applet_uid", appletUid)
            }
        }
}
