/*
 * Loads the enabled services from MarketRepository and exposes them through services, moving the
 * page from its loading state to the empty, content or error state. The request's disposable is
 * handed to the base class through addDisposable.
 */
package com.dorromex.youchelai.market.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.market.repository.MarketRepository
import com.dorromex.youchelai.market.entity.ServiceList

class EnabledServiceListViewModel : BaseViewModel() {
    val services = MutableLiveData<ServiceList>()

    fun loadServices() {
        // The callback chain is built first and the request runs only when execute() is called.
        MarketRepository.fetchEnabledServices()
            .onStart {
                showLoadingLayout()
            }.onSuccess {
                // services is posted only for a non-empty list. An empty result shows the empty
                // state instead.
                if(it.list.isEmpty()) {
                    showEmpty()
                }else {
                    showContent()
                    services.post(it)
                }
            }.onFailed { errorCode, message ->
                showError(errorCode, message)

            }.execute().let { addDisposable(it) }

    }
}
