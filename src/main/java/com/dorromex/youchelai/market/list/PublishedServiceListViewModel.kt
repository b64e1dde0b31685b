package com.dorromex.youchelai.market.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.LiveDataUtils
import ob.MarketRepository
import com.dorromex.youchelai.market.entity.C3Service

class PublishedServiceListViewModel : BaseViewModel() {

    val services = MutableLiveData<ArrayList<C3Service>>()

    fun loadServices() {
        MarketRepository.fetchServices()
            .onStart {
                showLoading()
            }.onSuccess {
                onServicesResult(it)
            }.onError { code, message ->
                onServicesError(code, message)
            }.execute()?.let {
                addDisposable(it)
            }
    }

    /**
     * An empty list goes to refresh() instead of being posted, so services keeps its previous
     * value and the adapter is not cleared.
     */
    private fun onServicesResult(list: ArrayList<C3Service>) {
        if (list.isEmpty()) {
            refresh()
            return
        }
        navigate()
        LiveDataUtils.setValue(services, list)
    }

    private fun onServicesError(code: Int, message: String) {
        postResult(code, message)
    }
}
