/*
 * Drives a temporary-authorization screen: sendCode starts a resend countdown and requests a code
 * for phone, and verifyCode submits the entered code. verifyCode shows loading, posts successEvent
 * on success or toasts the failure message, and dismisses loading when the request finishes. The
 * countdown writes into buttonText, and canResend derives its value from that text. phone is
 * lateinit, so it must be assigned before either call.
 */
package com.dorromex.youchelai.card.scan

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.youchelai.card.api.CardApi
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.extension.showToast
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.RxTimerUtil

class TempAuthorizationViewModel : BaseViewModel() {
    lateinit var phone: String
    val buttonText = ObservableField("")

    private var countdownDisposable: Disposable? = null
    private fun startCountdown() {
        // Disposes any running countdown first, so a repeated sendCode restarts the timer instead
        // of leaving two timers writing buttonText.
        countdownDisposable?.disposeSafely()
        countdownDisposable = RxTimerUtil.countdown(
                60 - 1,
                onNext = {
                    buttonText.set(getString(R.string.card_countdown, it.toInt()))
                },
                onError = { e ->
                    Logger.logError(e)
                },
                onComplete = {
                    buttonText.set(ResourcesUtil.getString2(R.string.common_resend))
                },
        )?.apply {
            addDisposable(this)
        }
    }

    /**
     * Passing buttonText as a dependency re-notifies observers whenever the text changes. The
     * value is true only when the text equals the resend string exactly, which only the
     * countdown's onComplete sets.
     */
    val canResend = object : ObservableBoolean(buttonText) {
        override fun get() = (buttonText.get() ?: "") == ResourcesUtil.getString2(R.string.common_resend)
    }


    fun sendCode() {
        // The countdown starts before the request and runs whatever the request's outcome; no
        // success or failure handler is attached to the send here.
        startCountdown()
        CardApi.sendTempAuthorizationCode(phone)
            .execute()
            ?.apply {
                addDisposable(this)
            }
    }

    val successEvent = EventChannelFactory.create<Unit>()
    fun verifyCode(code: String) {
        showLoading()
        CardApi.verifyTempAuthorizationCode(phone, code).onSuccess {
            successEvent.post(Unit)
        }.onFailed { _, msg ->
            showToast(msg)
        }.onFinish {
            dismissLoading()
        }.execute()?.apply {
            addDisposable(this)
        }
    }
}
