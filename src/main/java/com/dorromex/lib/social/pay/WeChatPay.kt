/*
 * Copies each order field, one to one, into a PayReq and sends it through SocialUtil.wxApi, after
 * checking that WeChat is ready.
 */
package com.dorromex.lib.social.pay

import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.social.SocialUtil
import com.dorromex.lib.social.entity.WeChatPayOrderEntity
import com.tencent.mm.opensdk.modelpay.PayReq

/**
 * 微信支付：把服务端下单结果交给微信，结果由 WeChatHandlerActivity 通过 [SocialPay.payCallback] 回调
 */
class WeChatPay : Pay<WeChatPayOrderEntity> {
    override fun pay(activity: FragmentActivity, data: WeChatPayOrderEntity, callback: ResultCallback) {
        // When WeChat is not ready, the payment fails at once and payCallback is left unchanged.
        if (!SocialUtil.isWeChatReady) {
            callback.onFailure()
            return
        }
        // Stored before sending so that the callback is in place when a reply arrives; it is
        // cleared again below if the request is refused.
        SocialPay.payCallback = callback
        val req = PayReq().apply {
            appId = data.appId
            partnerId = data.partnerId
            prepayId = data.prepayId
            packageValue = data.packageValue
            nonceStr = data.nonceStr
            timeStamp = data.timeStamp
            sign = data.sign
        }
        // A request WeChat refuses to take never gets a response, so it fails here.
        if (!SocialUtil.wxApi.sendReq(req)) {
            SocialPay.payCallback = null
            callback.onFailure()
        }
    }
}
