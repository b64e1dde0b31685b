package com.dorromex.youchelai.coupon.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.lifecycle.bus.BusLiveData
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.provider.CouponService
import com.dorromex.youchelai.coupon.route.CouponFragmentFactory
import com.dorromex.youchelai.member.entity.PackageCouponEntity

/**
 * The coupon module's provider of common's [CouponService] (beside [CouponServiceImpl], whose
 * interface has other members): a vehicle's coupon tab. The tree holds no page that chooses the
 * coupons a card gives, so [couponRoute] is null and nothing posts [couponEvent].
 */
@Route(path = "/coupon/cardCouponService")
class CardCouponServiceImpl : CouponService {
    override fun couponRoute(coupons: ArrayList<PackageCouponEntity>): RouteNavigation? = null

    override fun couponEvent(): EventChannel<ArrayList<CouponEntity>> = chosen

    override fun createCouponFragment(plateNo: String): Fragment = CouponFragmentFactory.getPlateFragment(plateNo)

    private companion object {
        val chosen = BusLiveData<ArrayList<CouponEntity>>()
    }
}
