/*
 * Implements ICouponService for the coupon module, registered with ARouter at "/coupon/service".
 * Calls that open pages, fragments or dialogs go to CouponFragmentFactory, imported as
 * CouponNavigator. Calls that fetch data return the request objects built by CouponRepository,
 * imported as CouponApi. The interface's default methods (openServiceSelector, chooseService,
 * receiveCoupon and the common-form showCoupon) convert their arguments and then land on the
 * overrides here.
 */
package com.dorromex.youchelai.coupon.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.coupon.entity.CouponEntity
import com.dorromex.youchelai.coupon.entity.ServiceItemEntity
import com.dorromex.lib.businessweak.view.BaseView
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.coupon.repository.CouponRepository as CouponApi
import com.dorromex.youchelai.coupon.entity.CouponSelectItem
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory as CouponNavigator

@Route(path = "/coupon/service")
class CouponServiceImpl : ICouponService {

    override fun getCouponTitle(): String {
        return CouponNavigator.getCouponTitle()
    }

    override fun getCouponFragment(id: Int, phone: String, couponType: Int): Fragment {
        return CouponNavigator.getCouponFragment(id, phone, couponType)
    }

    /**
     * Returns the repository's request for the status text as it is, with status and scene
     * unchanged.
     */
    override fun getCouponStatusText(
        status: Int,
        scene: Int
    ): RequestInfo<String> {
        return CouponApi.getCouponStatusText(status, scene)
    }

    /**
     * Claims the coupon through receiveCouponForCustomer; the interface's receiveCoupon also ends
     * up here.
     */
    override fun checkCoupon(couponId: Int, uid: Int): RequestInfo<String> = CouponApi.receiveCouponForCustomer(couponId, uid)

    override fun getCouponNavigation(id:Int, couponType: Int): RouteNavigation {
        return CouponNavigator.getCouponNavigation(id, couponType)
    }

    /**
     * Passes the plate number by name to the navigator's plate fragment.
     */
    override fun getPlateFragment(plateNo: String): Fragment {
        return CouponNavigator.getPlateFragment(plateNo = plateNo)
    }

    override fun getHomeNavigation(): RouteNavigation {
        return CouponNavigator.getHomeNavigation()

    }

    /**
     * Forwards every argument and the result callback unchanged. Callers that hold common-form
     * items reach this through openServiceSelector, which converts them by a Gson JSON round trip
     * on the way in and out.
     */
    override fun selectServices(
        baseView: BaseView,
        id: Int,
        isVehicleInfo: Boolean,
        isBasic: Boolean,
        selectedServices: ArrayList<ServiceItemEntity>,
        backCate: Boolean,
        result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
    ) {
        CouponNavigator.selectServices(
            baseView,
            id,
            isVehicleInfo,
            isBasic,
            selectedServices,
            backCate,
            result
        )
    }

    /**
     * This overload uses the coupon module's CouponEntity and CouponSelectItem types. It returns a
     * non-null request where the interface allows null.
     */
    override fun getCouponList(
        vehicleInfo: TopVehicleInfoEntity,
        products: ArrayList<CouponSelectItem>,
        couponType: Int
    ): RequestInfo<ArrayList<CouponEntity>> {
        return CouponApi.getCouponList(vehicleInfo, products, couponType)
    }

    override fun getCouponListNavigation(couponList:ArrayList<CouponEntity>): RouteNavigation {
        return CouponNavigator.getCouponListNavigation(couponList)
    }

    override fun showCoupon(
        baseView: BaseView,
        coupon: CouponEntity
    ) {
        CouponNavigator.showCoupon(baseView, coupon)
    }

    /**
     * This overload takes AvailableCouponParam items and yields the common-form CouponEntity list
     * through the repository's getOrderCoupons. Kotlin tells it apart from the first overload by
     * its parameter types.
     */
    override fun getCouponList(
        vehicleInfo: TopVehicleInfoEntity,
        params: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        couponType: Int,
        companyId: Int,
        phone: String
    ): RequestInfo<ArrayList<com.dorromex.youchelai.common.entity.CouponEntity>> =
        CouponApi.getOrderCoupons(vehicleInfo, params, couponType, companyId, phone)

    /**
     * Builds the coupon-choosing route from chooseCouponRoute, passing the arguments in the same
     * order.
     */
    override fun openCouponList(
        couponsJson: String,
        hasVehicle: Boolean,
        params: ArrayList<com.dorromex.youchelai.coupon.entity.AvailableCouponParam>,
        plateNo: String,
        orderType: Int
    ): RouteNavigation = CouponNavigator.chooseCouponRoute(couponsJson, hasVehicle, params, plateNo, orderType)

    /**
     * Passes the three flags unchanged to couponListRoute.
     */
    override fun toCouponList(selectStatus: Int, isSpecialEquity: Int, isEntity: Int): RouteNavigation =
        CouponNavigator.couponListRoute(selectStatus, isSpecialEquity, isEntity)

    /**
     * The coupon module's service drawer: [shopId] as its shop, several services when [selectLimit]
     * allows more than one. The drawer has no count limit and shows no quantities, so
     * [showServiceQuantity] and the limit itself are not passed on.
     */
    override fun showServicePicker(
        baseView: BaseView,
        selectLimit: Int,
        showServiceQuantity: Boolean,
        items: ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>,
        shopId: Int,
        action: (ArrayList<com.dorromex.youchelai.common.entity.ServiceItemEntity>, Boolean) -> Unit
    ) = CouponNavigator.showServiceDialog(
        baseView, 0, 0, 0, shopId, items, false, selectLimit > 1, false, false, action
    )

    /**
     * The return type is inferred from the navigator and must match the ScreenNavigation type that
     * the interface declares.
     */
    override fun unavailableTimeRoute(time: com.dorromex.youchelai.common.entity.UnavailableTimeEntity) =
        CouponNavigator.unavailableTimeNavigator(time)

    /**
     * Hands the three identifiers straight to customerCouponFragment.
     */
    override fun getCouponListFragment(customerId: Int, phone: String, appletUid: Int): Fragment =
        CouponNavigator.customerCouponFragment(customerId, phone, appletUid)
}
