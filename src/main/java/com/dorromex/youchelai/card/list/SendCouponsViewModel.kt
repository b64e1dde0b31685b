/*
 * Loads the coupons for cardConfigId and cardNo and publishes them through couponList. The status
 * layout moves between loading, content and error around the request.
 */
package com.dorromex.youchelai.card.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.CouponEntity
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.lib.lifecycle.post
class SendCouponsViewModel : BaseViewModel() {
    /**
     * Starts as an empty list, so observers see empty data before the first reply.
     */
    val couponList = MutableLiveData<ArrayList<CouponEntity>>(arrayListOf())

    var cardConfigId = 0
    var cardNo = ""

    fun fetchCouponList() {
        AdjustRepository.fetchCoupons(cardConfigId, cardNo)
            .onStart {
                showLoadingLayout()
            }
            .onFinish {
                showContent()
            }
            .onSuccess {
                couponList.post(it)
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

}
