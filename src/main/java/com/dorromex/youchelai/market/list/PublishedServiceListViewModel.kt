package com.dorromex.youchelai.market.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.LiveDataUtils
import com.dorromex.youchelai.market.repository.MarketRepository
import com.dorromex.youchelai.market.entity.C3Service

class PublishedServiceListViewModel : BaseViewModel() {

    val services = MutableLiveData<ArrayList<C3Service>>()

    fun loadServices() {
        MarketRepository.fetchServices()
            .onStart {
                showLoadingLayout()

            }.onSuccess {
                onServicesResult(it)
            }.onFailed { code, message ->
                onServicesError(code, message)
            }.execute().let {
                addDisposable(it)
            }
    }

    /**
     * An empty list shows the empty state instead of being posted, so services keeps its previous
     * value and the adapter is not cleared.
     */
    private fun onServicesResult(list: ArrayList<C3Service>) {
        if (list.isEmpty()) {
            showEmpty()
            return
        }
        showContent()
        LiveDataUtils.setValue(services, list)
    }

    private fun onServicesError(code: Int, message: String) {
        showError(code, message)

    }
}
