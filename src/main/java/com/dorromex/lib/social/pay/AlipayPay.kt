/*
 * Runs an Alipay order string through PayTask inside runAsync, tied to the activity's lifecycle,
 * and reports the outcome to the callback on the UI thread.
 */
package com.dorromex.lib.social.pay

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.social.ResultCallback
import com.dorromex.lib.util.Logger
import com.blankj.utilcode.util.ThreadUtils

class AlipayPay : Pay<String> {
    override fun pay(activity: FragmentActivity, data: String, callback: ResultCallback) {
        runAsync {
            val payTask = PayTask(activity)
            val payResult = PayResult(payTask.payV2(data, true))
            ThreadUtils.runOnUiThread {
                // Only result status "9000" counts as success; any other status, including null,
                // goes to onFailure.
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    // 支付成功
                    callback.onSuccess()
                } else {
                    // 支付失败
                    callback.onFailure()
                }
            }
        }.doOnSubscribe {
            it.bindLifecycle(activity)
        }.onFailure {
            // A thrown error is logged and also reported to the callback as a failure.
            Logger.logError(it)
            callback.onFailure()
        }
    }
}
