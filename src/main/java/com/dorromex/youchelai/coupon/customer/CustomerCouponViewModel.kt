/*
 * Paging view model for one customer's coupon list. Every page request, whether first or later, is
 * built from couponId, phone and appletUid as they stand when the request is made.
 */
package com.dorromex.youchelai.coupon.customer

import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.coupon.entity.CouponListEntity

import com.dorromex.youchelai.coupon.repository.CouponRepository as CouponRequester
import com.dorromex.lib.net.RequestInfo
class CustomerCouponViewModel : BasePagingViewModel<CouponListEntity, CouponEntity>() {
    var couponId = 0
    var appletUid = 0
    var phone = ""

    override fun createRequest(loadMore: Boolean): RequestInfo<CouponListEntity> {
        return CouponRequester.listCustomerCoupons(couponId, phone, appletUid)
    }

    /**
     * Every error code shows the server message, and true is returned in all cases.
     */
    override fun handlePageError(loadMore: Boolean, code: Int, message: String): Boolean {
        showMessage(message)
        return true
    }
}
