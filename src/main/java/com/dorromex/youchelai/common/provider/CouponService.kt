package com.dorromex.youchelai.common.provider

import androidx.fragment.app.Fragment
import com.dorromex.lib.lifecycle.bus.EventChannel
import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.member.entity.PackageCouponEntity

/** Coupons given with a card, and the coupons of a vehicle. */
interface CouponService : IServiceProvider {
    /** Choosing the coupons a card gives, starting from [coupons] (id and count). */
    fun couponRoute(coupons: ArrayList<PackageCouponEntity>): RouteNavigation?

    /** Posted with the coupons chosen there. */
    fun couponEvent(): EventChannel<ArrayList<CouponEntity>>

    /** The coupons of the vehicle [plateNo], as a tab page. */
    fun createCouponFragment(plateNo: String): Fragment
}
