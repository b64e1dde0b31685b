/*
 * Holds the order number and the loaded order detail for the score order screen, and derives level
 * styling from that detail. colorIcon and textColorRes are observables that depend on orderDetail,
 * so each new detail that is set makes bound views read them again. requestDetail shows the
 * loading layout first, then either content or an error, and stores a successful result.
 */
package com.dorromex.youchelai.member.detail

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.member.api.OrderDetailRequest
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.member.entity.OrderDetailEntity
import com.dorromex.youchelai.common.tool.MemberLevelDrawableHelper

class ScoreOrderDetailViewModel : BaseViewModel() {
    var orderSn = ""

    val orderDetail = ObservableField<OrderDetailEntity>(OrderDetailEntity())

    val colorIcon = object : ObservableField<Drawable?>(orderDetail) {
        override fun get(): Drawable? {
            // A color code with no matching enum entry passes null to the drawable helper.
            return MemberLevelDrawableHelper.getDrawable(MemberColorEnum.entries.find { it.color == orderDetail.get()?.color })
        }
    }

    val textColorRes = object : ObservableInt(orderDetail) {
        override fun get(): Int {
            // For example, color 6 (BLACK) gives common_yellow_F6_DD, and any other code,
            // including null, gives common_black_1F.
            return if (orderDetail.get()?.color == MemberColorEnum.BLACK.color) {
                R.color.common_yellow_F6_DD
            } else {
                R.color.common_black_1F
            }
        }
    }

    fun requestDetail() {
        OrderDetailRequest.request(orderSn)
            .onStart { onRequestFinish() }
            .onSuccess { onRequestSuccess(it) }
            .onFailed { code, message -> onRequestError(code, message) }
            .execute()
            ?.let { addDisposable(it) }
    }

    private fun onRequestFinish() {
        showLoadingLayout()
    }

    private fun onRequestSuccess(result: OrderDetailEntity) {
        showContent()

        orderDetail.set(result)
    }

    private fun onRequestError(code: Int, message: String) {
        showError(code, message)
    }
}
