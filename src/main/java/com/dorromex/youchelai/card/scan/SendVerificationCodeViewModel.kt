/*
 * Sends and checks a verification code for phone and bizType and runs the resend countdown. On
 * success, sendCode posts verifySuccessEvent and starts the countdown, and verifyCode posts
 * sendSuccessEvent. countdownText feeds both the visible countdown and canResend.
 */
package com.dorromex.youchelai.card.scan

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.card.R
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.event.LiveEvent
import io.reactivex.rxjava3.disposables.Disposable
import com.dorromex.youchelai.card.repository.AdjustRepository
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.util.Logger
import com.dorromex.lib.util.RxTimerUtil

// 发送并校验验证码的 ViewModel
class SendVerificationCodeViewModel : BaseViewModel() {
    /**
     * 要发送的手机号
     */
    var phone = ""
    var bizType = 0

    val countdownText = ObservableField("")

    /**
     * Passing countdownText as a dependency makes this re-evaluate and notify each time the text
     * changes. It is true only while the text equals the resend string, so it starts false because
     * countdownText begins empty.
     */
    val canResend = object : ObservableBoolean(countdownText) {
        override fun get(): Boolean {
            return "${countdownText.get()}" == getString(R.string.common_resend)
        }
    }

    private var countdownDisposable: Disposable? = null

    fun startCountdown() {
        // Disposes any running timer first, so a second send restarts the countdown instead of
        // running two timers that write the same field.
        countdownDisposable?.let {
            it.disposeSafely()
            removeDisposable(it)
        }
        // Each tick formats card_countdown with the tick value. On completion the text becomes the
        // resend string, which turns canResend true.
        countdownDisposable = RxTimerUtil.countdown(59, {
            countdownText.set(getString(R.string.card_countdown, it))
        }, {
            Logger.logError(it)
        }, {
            countdownText.set(ResourcesUtil.getString2(R.string.common_resend))
        })?.apply {
            addDisposable(this)
        }
    }

    val verifySuccessEvent: LiveEvent<Unit> = EventChannelFactory.create()
    val sendSuccessEvent: LiveEvent<Unit> = EventChannelFactory.create()

    fun sendCode() {
        AdjustRepository.sendVerifyCode(phone, bizType)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // Posts verifySuccessEvent, which the dialog uses to reveal the code input and the
                // countdown.
                verifySuccessEvent.post(Unit)
                startCountdown()
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.apply {
                addDisposable(this)
            }
    }

    fun verifyCode(code: String) {
        AdjustRepository.checkVerifyCode(phone, code, bizType)
            .onStart {
                showLoading()
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                // A correct code posts sendSuccessEvent, which the dialog treats as final success.
                sendSuccessEvent.post(Unit)
            }
            .onFailed { code, message ->
                showMessage(message)
            }
            .execute()
            ?.apply {
                addDisposable(this)
            }
    }
}
