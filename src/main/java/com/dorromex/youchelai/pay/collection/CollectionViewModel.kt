/*
 * Runs a collection flow for one order. refreshPayment either pays a zero amount directly, or
 * starts a QR-code refresh timer and loads offline payment options. The timer fetches a code at
 * once and then every 180 seconds. Each new code replaces qrCodeData and restarts a 3-second poll
 * of its trade number. When the poll sees the order paid, all tasks stop, collectionCompletedEvent
 * gets the order and payModeEvent gets the mode. A direct online or offline payment posts the same
 * two events.
 */
package com.dorromex.youchelai.pay.collection

import androidx.databinding.ObservableBoolean
import com.dorromex.lib.lifecycle.post
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.pay.api.PayApi

import com.dorromex.lib.extension.disposeSafely
import com.dorromex.lib.extension.io
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.pay.entity.CollectionEntity
import com.dorromex.youchelai.pay.entity.CollectionQRCodeEntity
import com.dorromex.youchelai.pay.entity.OfflinePaymentEntity
import com.dorromex.youchelai.pay.event.PayEvent
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.lib.lifecycle.LiveDataUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * @des 收款
 */
class CollectionViewModel : BaseViewModel() {
    /**
     * 支付类型
     */
    var payType = 0

    /**
     * 下单id
     */
    var orderId = 0

    /**
     * 下单金额
     */
    var amount = 0

    /**
     * 下单额外参数
     */
    lateinit var extras: String

    /**
     * 收款任务
     */
    private var requestDisposable: Disposable? = null

    /**
     * 后台收款任务
     */
    private var refreshDisposable: Disposable? = null

    /**
     * 后台查询任务
     */
    private var statusDisposable: Disposable? = null

    /**
     * 后台轮询任务
     */
    private var pollDisposable: Disposable? = null

    /**
     * 订单号
     */
    var orderSn = ""

    /**
     * 下单是否有效
     */
    val amountValid = ObservableBoolean(false)

    /**
     * 支付二维码
     */
    val qrCodeData = MutableLiveData<CollectionQRCodeEntity>()

    /**
     * 线下支付信息
     */
    val offlineConfigs = MutableLiveData<ArrayList<OfflinePaymentEntity.Config>>(ArrayList())

    /**
     * 是否加载线下支付配置
     */
    val offlineEnabled = ObservableBoolean(true)

    /**
     * 支付完成事件
     */
    val payModeEvent = EventChannelFactory.create<Int>()

    /**
     * 是否需要刷新二维码
     */
    private var needRefresh = true

    /**
     * 组件加载
     */
    fun refreshPayment() {
        // amountValid is true only for a positive amount.
        amountValid.set(amount > 0)

        if (amount == 0) {
            // A zero amount skips the QR code and pays online at once, and back() leaves the
            // screen if that fails. Otherwise the timer starts and, if offlineEnabled is set,
            // offline configs load.
            requestPayByMode(0) { back() }
        } else {
            startRefreshTimer(true)
            if (offlineEnabled.get()) {
                loadOfflineConfigs()
            }
        }
    }

    /**
     * 启动轮询任务
     */
    fun startQueryPolling() {
        // Stops the previous interval and status request, so only one poll runs.
        cancelPollTasks(true)

        pollDisposable = Observable
            .interval(0, 3, TimeUnit.SECONDS)
            .io()
            .subscribe {
                queryPayStatus()
            }
        addDisposable(pollDisposable!!)
    }

    /**
     * 启动后台刷新定时器
     */
    fun startRefreshTimer(start: Boolean) {
        needRefresh = start
        cancelRequestTasks(true)

        refreshDisposable = Observable
            .interval(0, 180, TimeUnit.SECONDS)
            .io()
            .subscribe {
                // The first tick fires at once, then every 180 seconds. Only the first request
                // after startRefreshTimer(true) shows the loading layout.
                if (needRefresh) {
                    needRefresh = false
                    requestQrCode(true)
                } else {
                    requestQrCode(false)
                }
            }
        addDisposable(refreshDisposable!!)
    }

    /**
     * 获取二维码
     */
    private fun requestQrCode(initiateCollect: Boolean) {
        // Keeps the refresh timer but drops the previous QR request and stops polling, so the old
        // trade number is not queried while a new code loads.
        cancelRequestTasks(false)
        cancelPollTasks(true)

        PayApi
            .qrCode(orderId, orderSn, payType, amount)
            .onStart {
                if (initiateCollect) {
                    showLoadingLayout()
                }
            }
            .onSuccess {
                showContent()
                // The code is stored before polling starts, because queryPayStatus reads the trade
                // number from qrCodeData.
                LiveDataUtils.setValue(qrCodeData, it)
                startQueryPolling()
            }
            .onFailed { code, message ->
                showError(code, message)
            }
            .execute().let {
                requestDisposable = it
                addDisposable(it)
            }
    }

    /**
     * 获取离线支付配置
     */
    fun loadOfflineConfigs() {
        PayApi
            .offlineConfig()
            .onSuccess {
                // Replaces the whole list with the response's open list. The request is not kept
                // in a field, so the cancel methods never stop it.
                LiveDataUtils.setValue(offlineConfigs, it.open)
            }
            .execute().let {
                addDisposable(it)
            }
    }

    /**
     * 查询支付状态
     */
    fun queryPayStatus() {
        // Cancels only the previous in-flight status request, while the interval goes on.
        cancelPollTasks(false)
        PayApi
            .payStatus(orderId, qrCodeData.value?.tradeNo ?: "")
            .onSuccess {
                if (it.payed) {
                    // Paid: the timer, the QR request and the polling all stop before the events
                    // go out, so no later tick reports the payment again. payModeEvent carries the
                    // mode returned by the server.
                    cancelRequestTasks(true)
                    cancelPollTasks(true)

                    PayEvent.collectionCompletedEvent
                        .post(CollectionEntity(orderSn, amount, orderId))
                    payModeEvent.post(it.payMode)
                }
            }
            .execute().let {
                statusDisposable = it
                addDisposable(it)
            }
    }

    /**
     * 开始线下支付
     */
    fun startOfflinePay(paymentOfflineId: Int) {
        requestPayByMode(3, paymentOfflineId)
    }

    /**
     * 执行服务端支付
     */
    fun requestPayByMode(
        payMode: Int,
        paymentOfflineId: Int = 0,
        errorCallback: (() -> Unit)? = null
    ) {
        // Mode 0 pays online and mode 3 pays offline with paymentOfflineId. Any other mode throws
        // IllegalArgumentException before a request is built.
        val chain = when (payMode) {
            0 -> PayApi.onlinePay(orderId, orderSn, payType)
            3 -> {
                PayApi.offlinePay(orderId, orderSn, payType, amount, paymentOfflineId)
            }
            else -> throw IllegalArgumentException("错误的支付方式")
        }

        chain
            .onStart {
                showLoading()
                // Polling pauses while the direct payment runs and restarts in onFailed, so a
                // failed payment goes back to waiting for the QR code to be paid.
                cancelPollTasks(true)
            }
            .onFinish {
                dismissLoading()
            }
            .onSuccess {
                PayEvent.collectionCompletedEvent
                    .post(CollectionEntity(orderSn, amount, orderId))
                // Unlike queryPayStatus, this posts the requested mode, 0 or 3.
                payModeEvent.post(payMode)
            }
            .onFailed { code, message ->
                showMessage(message)
                errorCallback?.invoke()
                startQueryPolling()
            }
            .execute().let {
                addDisposable(it)
            }
    }

    /**
     * 取消收款任务
     */
    private fun cancelRequestTasks(cancelRefreshTask: Boolean) {
        // The refresh timer is disposed only when asked, but the QR request always is.
        if (cancelRefreshTask) {
            refreshDisposable?.let {
                disposeSafely(it)
                removeDisposable(it)
            }
        }

        requestDisposable?.let {
            disposeSafely(it)
            removeDisposable(it)
        }
    }

    /**
     * 取消支付任务
     */
    private fun cancelPollTasks(cancelPollTask: Boolean) {
        // The poll interval is disposed only when asked, but the in-flight status request always
        // is.
        if (cancelPollTask) {
            pollDisposable?.let {
                disposeSafely(it)
                removeDisposable(it)
            }
        }

        statusDisposable?.let {
            disposeSafely(it)
            removeDisposable(it)
        }
    }
}
