/*
 * Holds the order settings state: status text, a config LiveData that starts as a default entity,
 * and a reloading flag. Each load starts a request, publishes the result and passes the returned
 * disposable to addDisposable. saveConfig sends the current config and runs the caller's callback
 * through onFinish.
 */
package com.dorromex.youchelai.order.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.order.entity.OrderExceptionConfigEntity
import com.dorromex.youchelai.common.provider.NavigationService
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.lib.lifecycle.post
import com.dorromex.lib.route.ServiceLocator

class OrderSettingViewModel : BaseViewModel() {
    val reloading = ObservableBoolean(false)

    val statusText = ObservableField<String>("")

    val config = MutableLiveData(OrderExceptionConfigEntity())

    fun loadStatus() {
        ServiceLocator.getService(NavigationService::class.java)?.getRequestChain()
            ?.onSuccess {
                // A true result maps to "已开启" and false maps to "已关闭".
                statusText.set(if (it) "已开启" else "已关闭")
            }?.execute()?.let { addDisposable(it) }
    }

    fun loadConfig() {
        OrderApi.fetchConfig().onSuccess {
            config.post(it)
        }.execute()?.let { addDisposable(it) }
    }

    fun saveConfig(onComplete: () -> Unit) {
        // When config holds null, no request is sent and onComplete never runs.
        config.value?.let { config ->
            OrderApi.saveConfig(config).onFinish(onComplete).onSuccess {
                // Re-posts the same object so that observers see the fields the fragment changed
                // in place.
                this.config.post(config)
            }.onFailed { errorCode, message ->
                showMessage(message)
            }.execute()?.let { addDisposable(it) }
        }
    }
}
