/*
 * One payment channel; an implementation reports its outcome through the callback, as WeChatPay
 * does.
 */
package com.dorromex.lib.social.pay

import androidx.fragment.app.FragmentActivity
import com.dorromex.lib.social.ResultCallback

/**
 * 支付渠道
 *
 * @param T 下单后服务端返回的支付数据
 */
interface Pay<T> {
    fun pay(activity: FragmentActivity, data: T, callback: ResultCallback)
}
