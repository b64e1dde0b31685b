/*
 * Loads service categories from the billing API and publishes them both as a flat list and split
 * into groups of ten. The first category is marked selected before publishing, and the request's
 * subscription is registered with the base view model.
 */
package com.dorromex.youchelai.billing.service

import androidx.lifecycle.MutableLiveData
import billingapi.BillingApi
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import livedata.post

class ServiceItemsViewModel : BaseViewModel() {
    val groupedCategories = MutableLiveData<ArrayList<ArrayList<BillingServiceCategoryEntity>>>()
    val categories = MutableLiveData<ArrayList<BillingServiceCategoryEntity>>()
    var page = 0

    fun loadCategories() {
        BillingApi.fetchServiceCategories("", false)
            .onComplete {
                finishLoading()
            }
            .onSuccess {
                // An empty result switches the screen to its empty state, and nothing is posted to
                // either LiveData.
                if (it.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    // This flag is set on the first item before it is posted, so observers receive
                    // the list with that item already selected.
                    it.list.firstOrNull()?.apply {
                        selected = true
                    }
                    categories.post(it.list)
                    // Groups hold at most ten categories each, so 23 categories become groups of
                    // 10, 10 and 3.
                    groupedCategories.post((it.list.chunked(10)) as ArrayList<ArrayList<BillingServiceCategoryEntity>>)
                }
            }
            .onError { code, message ->
                showError(code, message)
            }
            .build()
            ?.run {
                // The request is registered only when build() returns non-null.
                addSubscription(this)
            }
    }
}
