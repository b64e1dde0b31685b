package com.dorromex.youchelai.card.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import d5.AdjustRepository
import com.dorromex.lib.lifecycle.post
class SendCouponsViewModel : BaseViewModel() {
    val couponList = MutableLiveData<ArrayList<CouponEntity>>(arrayListOf())

    var cardConfigId = 0
    var cardNo = ""

    /**
     * A successful result replaces couponList and errors go to postResult. The subscription is
     * kept only when subscribe returns one.
     */
    fun fetchCouponList() {
        AdjustRepository.fetchCoupons(cardConfigId, cardNo)
            .doOnStart {
                finish()
            }
            .doOnComplete {
                navigate()
            }
            .onSuccess {
                couponList.post(it)
            }
            .onError { code, message ->
                postResult(code, message)
            }
            .subscribe()
            ?.let { addDisposable(it) }
    }

}
