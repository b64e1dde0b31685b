/*
 * Holds a billing service entity for observers and derives an empty-state flag from it;
 * updateEntity sets the flag before posting the entity.
 */
package com.dorromex.youchelai.billing.service

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.constant.PricingEnum
import com.dorromex.youchelai.common.view.BaseViewModel

import com.dorromex.lib.lifecycle.post
class ProjectViewModel : BaseViewModel() {
    val entityLiveData = MutableLiveData<BillingServiceEntity>()

    val showEmptyState = ObservableBoolean(false)

    fun updateEntity(entity: BillingServiceEntity) {
        // Empty state is shown only when pricing is at or above PURE_HOUR, isContainsGoods is 1
        // and the list is null or empty; every other case hides it.
        val shouldShowEmptyState =
            if (entity.pricing >= PricingEnum.PURE_HOUR.pricing && entity.isContainsGoods == 1) {
                entity.list.isNullOrEmpty()
            } else {
                false
            }

        showEmptyState.set(shouldShowEmptyState)

        entityLiveData.post(entity)
    }
}
