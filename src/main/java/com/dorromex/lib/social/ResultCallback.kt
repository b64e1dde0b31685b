/*
 * Reports whether a share or a payment succeeded or failed, with no details.
 */
package com.dorromex.lib.social

/**
 * 分享、支付的结果回调
 */
interface ResultCallback {
    fun onSuccess()

    fun onFailure()
}
