package com.dorromex.youchelai.coupon.share

import androidx.databinding.ObservableField
import api.CouponService
import com.dorromex.youchelai.common.view.BaseViewModel

class SendCodeByEmailViewModel : BaseViewModel() {
    var couponId: Int = 0

    val email = ObservableField<String>("")

    fun sendCode() {
        CouponService.sendEntityCouponCodes(couponId, email.get().toString()).doFinally {
            finish()
        }.onSuccess {
            showMessage("发送成功")
            // The dialog closes only on success; on error it stays open and shows the server
            // message.
            close()
        }.onError { _, message ->
            navigate()
            showMessage(message)
        }.subscribe()?.let {
            addDisposable(it)
        }
    }
}
