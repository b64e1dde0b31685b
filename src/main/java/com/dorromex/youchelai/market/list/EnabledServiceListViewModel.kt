package com.dorromex.youchelai.market.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import api.ServiceRequest
import entity.ServiceList

class EnabledServiceListViewModel : BaseViewModel() {
    val services = MutableLiveData<ServiceList>()

    fun loadServices() {
        ServiceRequest.create()
            .onStart {
                finish()
            }.onSuccess {
                // services is posted only for a non-empty list. An empty result calls refresh()
                // instead.
                if(it.list.isEmpty()) {
                    refresh()
                }else {
                    navigate()
                    services.post(it)
                }
            }.onError { errorCode, message ->
                postResult(errorCode, message)
            }.subscribe()?.let { addDisposable(it) }
    }
}
