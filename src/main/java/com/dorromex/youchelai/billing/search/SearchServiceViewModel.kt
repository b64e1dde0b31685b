/*
 * Runs service searches for one vehicle model as the keyword changes and publishes the results to
 * the search screen. The bound keyword field drives onKeywordChanged; each search goes through
 * BillingApi.searchServices, and on success posts the list plus whether it is empty, while a
 * failure only shows the message and keeps the current list.
 */
package com.dorromex.youchelai.billing.search

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.api.BillingApi
import com.dorromex.lib.extension.disposeSafely
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.billing.entity.ShopSearchItem
import io.reactivex.rxjava3.disposables.Disposable

import com.dorromex.lib.lifecycle.post
class SearchServiceViewModel : BaseViewModel() {
    private var mDisposable: Disposable? = null

    var vehicleInfo: TopVehicleInfoEntity = TopVehicleInfoEntity()

    val keyword = ObservableField("")

    /** 服务列表 */
    val serviceList = MutableLiveData<ArrayList<ShopSearchItem>>()

    val emptyState = MutableLiveData<Boolean>()

    fun onKeywordChanged() {
        // A blank keyword cancels any in-flight search and posts an empty list with emptyState
        // false, so clearing the field hides the no-results view instead of showing it.
        if (keyword.get().isNullOrEmpty()) {
            mDisposable?.disposeSafely()

            serviceList.post(arrayListOf())
            emptyState.post(false)
        } else {
            requestSearch()
        }
    }

    fun requestSearch() {
        // Only the latest request stays alive: disposing the previous one stops an older, slower
        // response from overwriting results for the newer keyword.
        mDisposable?.disposeSafely()

        BillingApi.searchServices(
            vehicleInfo.modelId,
            keyword.get().toString()
        ).onFinish {
            onSearchFinished()
        }.onSuccess {
            onSearchSuccess(it)
        }.onFailed { code, message ->
            onSearchError(code, message)
        }.execute().let {
            mDisposable = it
            // Also registered with the base ViewModel so the request is disposed together with it.
            addDisposable(it)
        }
    }

    private fun onSearchFinished() {
        dismissLoading()
    }

    private fun onSearchSuccess(result: ArrayList<ShopSearchItem>) {
        serviceList.post(result)
        emptyState.post(result.isEmpty())
    }

    private fun onSearchError(code: Int, message: String) {
        showMessage(message)
    }
}
