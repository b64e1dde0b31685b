/*
 * Fetches a payment QR code for the entity in collectionEntity, draws it as a bitmap, and polls
 * the payment status until the order is paid. startRefreshTimer calls requestCollect at once and
 * then every 180 seconds. Each unpaid result draws a new code and restarts a 3-second status poll
 * through startPayStatusPolling and submitOfflinePayment. Four disposables track the refresh
 * timer, the collect request, the poll interval and the status request, and the two cancel methods
 * dispose them in pairs. A paid result goes through executeCollect, which stops every task before
 * it posts events and calls close().
 */
package com.dorromex.youchelai.pay.collection

import android.graphics.Bitmap
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorromex.lib.util.QrCodeUtils

import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.io
import com.dorromex.lib.extension.ioObservable
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.extension.orZero
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.constant.CollectionTypeEnum
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.PaymentEntity
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.common.tool.UserManager
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.pay.api.PayApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @des 收款码
 */
class CollectionCodeViewModel : BaseViewModel() {
    /**
     * 后台收款任务
     */
    private var collectDisposable: Disposable? = null

    /**
     * 后台轮询任务
     */
    private var pollDisposable: Disposable? = null

    /**
     * 支付状态请求任务
     */
    private var payDisposable: Disposable? = null

    /**
     * 后台查询任务
     */
    private var queryDisposable: Disposable? = null

    /**
     * 下单信息
     */
    val collectionEntity = ObservableField(CollectionEntity())

    /**
     * 选择的支付方式
     */
    val selectedPayment = object : ObservableField<PaymentEntity>(collectionEntity) {
        // Recomputed on every get from the first payment marked selected, so it is null when there
        // is no entity, no list or no selected entry. Passing collectionEntity as a dependency
        // notifies bound views when the entity is replaced.
        override fun get() = collectionEntity.get()?.payment?.find { it.selected.isTrue() }
    }

    /**
     * 是否是线下支付
     */
    val offlinePayment = object : ObservableBoolean(selectedPayment) {
        override fun get(): Boolean {
            // True only when a payment is selected and its payType equals 3. It decides whether
            // requestCollect shows a loading dialog and closes on failure.
            return selectedPayment.get()?.payType == 3
        }
    }

    /**
     * 支付二维码
     */
    val qrBitmap = ObservableField<Bitmap>()

    /**
     * 登录用户信息
     */
    val user = ObservableField(UserManager.getUser())

    /**
     * 单个支付方式后台收款事件
     */
    val collectEvent = EventChannelFactory.create<Triple<Int, Int, Int>>()

    /**
     * 是否需要刷新二维码
     */
    private var needRefresh = true

    /**
     * 生成二维码
     */
    fun loadQrCode(code: String) {
        // An empty code returns early and leaves any earlier bitmap in qrBitmap.
        if (code.isEmpty()) {
            return
        }

        // The bitmap is square, with both sides from Dimens.getQrSize(). The subscription is
        // registered so it ends with the ViewModel's other disposables.
        ioObservable {
            QrCodeUtils.createQrCode(code, Dimens.getQrSize(), Dimens.getQrSize())
        }.doOnSubscribe {
            addDisposable(it)
        }.subscribe {
            qrBitmap.set(it)
        }
    }

    /**
     * 执行后台收款
     */
    fun executeCollect(postCollectEvent: Boolean) {
        collectionEntity.get()?.run {
            dismissLoading()

            // The refresh timer and the status poll stop first, so a later tick cannot fetch a new
            // code or report completion again.
            cancelCollectTasks(true)
            cancelPayTasks(true)

            // With exactly one payment the whole entity is posted as completed. With zero or
            // several payments only the order number is posted, as a changed order.
            if (this.payment.size == 1) {
                if (postCollectEvent) {
                    // The triple holds type, totalAmount and the selected payType, or 0 when
                    // nothing is selected.
                    collectEvent.post(Triple(this.type, this.totalAmount, selectedPayment.get()?.payType.orZero()))
                }
                PayEvent.collectionCompletedEvent.post(this)
            } else {
                PayEvent.paymentOrderChangedEvent.post(this.orderSn)
            }

            close()
        }
    }

    /**
     * 启动轮询任务
     */
    fun startPayStatusPolling(tradeNo: String) {
        // Stops the old interval and any in-flight status request, so only one poll runs.
        cancelPayTasks(true)

        queryDisposable = Observable
            .interval(0, 3, TimeUnit.SECONDS)
            .io()
            .subscribe {
                submitOfflinePayment(tradeNo)
            }
        addDisposable(queryDisposable!!)
    }

    /**
     * 启动后台刷新定时器
     */
    fun startRefreshTimer(start: Boolean) {
        needRefresh = start
        cancelCollectTasks(true)

        // The first tick fires at once, then every 180 seconds. needRefresh is cleared on the
        // first tick, so only that request shows the loading layout.
        pollDisposable = Observable
            .interval(0, 180, TimeUnit.SECONDS)
            .io()
            .subscribe {
                if (needRefresh) {
                    needRefresh = false
                    requestCollect(true)
                } else {
                    requestCollect(false)
                }
            }
        addDisposable(pollDisposable!!)
    }

    /**
     * 获取支付链接
     */
    fun requestCollect(initiateCollect: Boolean) {
        collectionEntity.get()?.run {
            // Only offline payments get the loading dialog, and onFinish dismisses it on either
            // outcome.
            if (offlinePayment.get()) {
                showLoading()
            }

            // Cancels just the previous collect request, while the refresh timer that may be
            // calling this keeps running.
            cancelCollectTasks(false)

            PayApi
                .collect(this)
                .onStart {
                    if (initiateCollect) {
                        showLoadingLayout()
                    }
                }
                .onFinish {
                    dismissLoading()
                }
                .onSuccess { result ->
                    if (result.isPay) {
                        // Already paid: collectEvent is posted only when the payment is offline.
                        executeCollect(offlinePayment.get())
                    } else {
                        showContent()
                        loadQrCode(result.qrCode)
                        // Not paid: the new code is shown and its trade number polled, which
                        // replaces any earlier poll.
                        startPayStatusPolling(result.tradeNo)
                    }
                }
                .onFailed { code, message ->
                    showMessage(message)
                    showError(code, message)

                    // Code 20003 counts as a completed collection and closes the screen. Any other
                    // failure reports the order as changed and closes only for an offline payment.
                    if (code == 20003) {
                        PayEvent.collectionCompletedEvent.post(this)
                        close()
                    } else {
                        PayEvent.paymentOrderChangedEvent.post(this.orderSn)

                        if (offlinePayment.get()) {
                            close()
                        }
                    }
                }
                .execute().let {
                    collectDisposable = it
                    addDisposable(it)
                }
        }
    }

    /**
     * 获取支付状态
     */
    fun submitOfflinePayment(tradeNo: String) {
        // Ends the previous status request but keeps the 3-second interval, so the next tick's
        // request replaces a slow reply.
        cancelPayTasks(false)
        collectionEntity.get()?.let { entity ->
            PayApi
                .submitOffline(
                    entity.type,
                    tradeNo,
                    selectedPayment.get()?.payType.orZero(),
                    selectedPayment.get()?.paymentOfflineId.orZero()
                )
                .onSuccess {
                    if (it.payed) {
                        // Paid: collectEvent is posted for every collection type except
                        // SMS_RECHARGE.
                        executeCollect(entity.type != CollectionTypeEnum.SMS_RECHARGE.type)
                    }
                }
                .execute().let {
                    payDisposable = it
                    addDisposable(it)
                }
        }
    }

    /**
     * 取消后台支付任务
     */
    fun cancelCollectTasks(cancelPollTask: Boolean) {
        // The refresh timer is disposed only when asked, but the in-flight collect request always
        // is.
        if (cancelPollTask) {
            pollDisposable?.let {
                disposeSafely(it)
                removeDisposable(it)
            }
        }

        collectDisposable?.let {
            disposeSafely(it)
            removeDisposable(it)
        }
    }

    /**
     * 取消后台支付任务
     */
    fun cancelPayTasks(cancelQueryTask: Boolean) {
        // The status interval is disposed only when asked, but the in-flight status request always
        // is.
        if (cancelQueryTask) {
            queryDisposable?.let {
                disposeSafely(it)
                removeDisposable(it)
            }
        }

        payDisposable?.let {
            disposeSafely(it)
            removeDisposable(it)
        }
    }
}
