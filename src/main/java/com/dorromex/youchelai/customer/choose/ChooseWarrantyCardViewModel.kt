/*
 * Fetches warranty card configs, drives the loading, empty, content and error layouts from the
 * response, and posts non-empty lists to warrantyCards.
 */
package com.dorromex.youchelai.customer.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.customer.entity.WarrantyCardConfigListEntity
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.customer.api.CustomerApi

class ChooseWarrantyCardViewModel : BaseViewModel() {
    val warrantyCards = MutableLiveData<ArrayList<WarrantyCardConfigListEntity>>()

    fun loadWarrantyCards() {
        CustomerApi.fetchWarrantyCardConfig()
            .onStart {
                showLoadingLayout()
            }
            .onSuccess {
                // A state of 0 is treated like an empty list, so warrantyCards is left unchanged
                // and the empty layout shows.
                if (it.state == 0 || it.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    warrantyCards.post(it.list)
                }
            }.onFailed { code, message ->
                showError(code, message)
            }.execute()
            ?.let {
                // The subscription is registered with the view model only when execute returns a
                // non-null one.
                addDisposable(it)
            }
    }
}
