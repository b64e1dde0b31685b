/*
 * Loads one page of services for a category through ServiceRepository and publishes the result in
 * serviceLiveData. Before publishing, it copies the entity's pricing onto each child item. Set
 * categoryId and pageNum before calling requestServices. Errors go to postResult, and the
 * subscription is handed to addDisposable.
 */
package com.dorromex.youchelai.billing.service

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import livedata.post
import repository.ServiceRepository

class ServiceDetailViewModel : BaseViewModel() {
    val serviceLiveData = MutableLiveData<BillingServiceEntity>()

    var categoryId: Int = 0

    var pageNum = 0

    fun requestServices() {
        ServiceRepository
            .requestServices(categoryId, pageNum)
            .doFinally { finish() }
            .doOnSuccess {
                navigate()
                applyPricingToItems(it)
            }
            .doOnError { code, message ->
                postResult(code, message)
            }
            .subscribe()
            ?.apply {
                addDisposable(this)
            }
    }

    private fun applyPricingToItems(entity: BillingServiceEntity) {
        // Each child takes the parent's pricing; a null list is skipped, and the entity is still
        // posted.
        entity.list?.forEach { it.pricing = entity.pricing }
        serviceLiveData.post(entity)
    }
}
