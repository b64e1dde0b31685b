package com.dorromex.youchelai.coupon.shop

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import l7.CouponService

class ShopCouponViewModel : BaseViewModel() {
    val coupons = MutableLiveData<ArrayList<CouponEntity>>()

    var plateNo = ""

    fun loadCoupons() {
        CouponService.loadCouponsByPlate(plateNo)
            .doFinally {
                // Runs after both success and error.
                finish()
            }
            .onSuccess {
                // An empty result skips navigate() and posting, so coupons keeps its previous
                // value.
                if (it.isEmpty()) {
                    refresh()
                    return@onSuccess
                }
                navigate()
                coupons.post(it)
            }
            .onError { code, message ->
                postResult(code, message)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }
}
