package com.dorromex.youchelai.coupon.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.coupon.entity.ServiceItemEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.util.JsonUtil
import com.google.gson.reflect.TypeToken
import com.dorromex.youchelai.coupon.entity.CouponSelectItem

/**
 * Other modules reach coupon screens, requests and dialogs through this contract instead of
 * calling the coupon module directly.
 */
interface ICouponService : IServiceProvider {

    fun getCouponTitle(): String

    fun getCouponFragment(id: Int, phone: String, couponType: Int): Fragment

    fun getCouponStatusText(status: Int, scene: Int): RequestInfo<String>

    /** 开单前为客户 [uid] 领取可用的券 [couponId]；答复领到的券码 */
    fun checkCoupon(couponId: Int, uid: Int): RequestInfo<String>

    fun getCouponNavigation(id:Int, couponType: Int): RouteNavigation

    fun getPlateFragment(plateNo: String): Fragment

    fun getHomeNavigation(): RouteNavigation

    /**
     * result receives the chosen service list and a Boolean, both supplied by the implementation.
     */
    fun selectServices(
        baseView: BaseView,
        id: Int,
        isVehicleInfo: Boolean,
        isBasic: Boolean,
        selectedServices: ArrayList<ServiceItemEntity>,
        backCate: Boolean,
        result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
    )

    /**
     * The result may be null, so callers must handle a missing request even when the current
     * implementation always returns one.
     */
    fun getCouponList(
        vehicleInfo: TopVehicleInfoEntity,
        products: ArrayList<CouponSelectItem>,
        couponType: Int
    ): RequestInfo<ArrayList<CouponEntity>>?

    fun getCouponListNavigation(couponList:ArrayList<CouponEntity>): RouteNavigation

    /**
     * 开单可用的优惠券: the services being ordered [params] (their prices), the order type
     * [couponType], the shop [companyId] and the contact's [phone].
     */
    fun getCouponList(
        vehicleInfo: TopVehicleInfoEntity,
        params: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        couponType: Int,
        companyId: Int,
        phone: String
    ): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.CouponEntity>>?

    /**
     * 选择优惠券 of an order: the coupons [couponsJson] (JSON of the list), [hasVehicle], the
     * services [params], [plateNo], [orderType]; the page hands back the list ("coupon_list"),
     * the chosen one with num > 0.
     */
    fun openCouponList(
        couponsJson: String,
        hasVehicle: Boolean,
        params: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        plateNo: String,
        orderType: Int
    ): RouteNavigation?

    fun showCoupon(baseView: BaseView, coupon: CouponEntity)

    /** 一位客户领到的券（客户 [customerId]、手机号 [phone]、小程序用户 [appletUid]，未知的为 0 / ""） */
    fun getCouponListFragment(customerId: Int, phone: String, appletUid: Int): Fragment

    /** 优惠券列表 of [selectStatus] (1 代金券, 2 满减券, 3 折扣券, 4 项目券; 0 with a flag: 特权券 [isSpecialEquity] or 实物券 [isEntity], 1 = yes) */
    fun toCouponList(selectStatus: Int, isSpecialEquity: Int, isEntity: Int): RouteNavigation

    /**
     * 选择适用的服务：至多 [selectLimit] 个，[showServiceQuantity] 时显示各服务已选的细项数；[items] 为已选的，
     * [shopId] 为门店（0 为统一设置）；[action] 收到选好的服务
     */
    fun showServicePicker(
        baseView: BaseView,
        selectLimit: Int,
        showServiceQuantity: Boolean,
        items: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        shopId: Int,
        action: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    )

    /**
     * 不可用时段（周末、法定节假日、时间段）的设置页，先填上 [time]；页面以 RESULT_OK 把设好的
     * [com.dorromex.youchelai.common.entity.UnavailableTimeEntity] 放在 "data" 里交回
     */
    fun unavailableTimeRoute(time: com.dorromex.youchelai.common.entity.UnavailableTimeEntity): com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation

    /**
     * [selectServices] for a caller holding its services in the common form (the card editor's
     * applicable services): the same services are handed over and back under the same field names.
     */
    fun openServiceSelector(
        baseView: BaseView,
        id: Int,
        isVehicleInfo: Boolean,
        isBasic: Boolean,
        selectedServices: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        backCate: Boolean,
        result: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) {
        val gson = JsonUtil.gson
        val selected: ArrayList<ServiceItemEntity> =
            gson.fromJson(gson.toJson(selectedServices), object : TypeToken<ArrayList<ServiceItemEntity>>() {}.type)
        selectServices(baseView, id, isVehicleInfo, isBasic, selected, backCate) { list, flag ->
            result(
                gson.fromJson(
                    gson.toJson(list),
                    object : TypeToken<ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>>() {}.type
                ),
                flag
            )
        }
    }

    /**
     * [openServiceSelector] as the construction-time list asks for it: the shop's services with
     * [selectedList] checked, as the service list's filter opens it. The picker has no bound on the
     * kind or level of service, so [enableChooseComboService], [serviceType], [minLevel] and
     * [maxLevel] are not passed on.
     */
    @Suppress("UNUSED_PARAMETER")
    fun chooseService(
        baseView: BaseView,
        enableChooseComboService: Boolean = false,
        selectedList: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        serviceType: Int = 0,
        minLevel: Int = 0,
        maxLevel: Int = 0,
        result: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) = openServiceSelector(baseView, 0, false, true, selectedList, false, result)

    /**
     * The service drawer of [showServicePicker] as the package card's special-discount page asks for
     * it: services of the kind [type], none checked, as many as wanted. The drawer has no goods
     * filter, so [containGood] is not passed on.
     */
    fun showChooseServiceDialog(
        baseView: BaseView,
        type: Int,
        containGood: Boolean,
        action: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) = com.dorromex.youchelai.coupon.route.CouponFragmentFactory.showServiceDialog(
        baseView, type, 0, 0, 0, arrayListOf(), false, true, false, false, action
    )

    /** 券列表（common 形式）里的一张券：同一张券按同名字段转成 [CouponEntity] 再显示 */
    fun showCoupon(baseView: BaseView, coupon: com.dorromex.youchelai.common.entity.CouponEntity) {
        showCoupon(baseView, JsonUtil.gson.fromJson(JsonUtil.gson.toJson(coupon), CouponEntity::class.java))
    }

    /** 领券: the same claim as [checkCoupon], under the name the tyre processing page calls it by */
    fun receiveCoupon(couponId: Int, uid: Int): RequestInfo<String> = checkCoupon(couponId, uid)

    /** The coupons of the vehicle [plateNo]: the vehicle's 卡券 page on its coupons */
    fun coupon(plateNo: String): RouteNavigation? = RouteNavigation("/vehicle/cardAndCoupon")
        .putString("plate_no", plateNo)
        .putSerializable("card_and_coupon_type", com.dorromex.youchelai.vehicle.constant.CardAndCouponTypeEnum.COUPON)
}
