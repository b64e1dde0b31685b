/*
 * Loads the service data for one service selection and publishes it through serviceResult. The
 * request is keyed by service.c3Id, the current vehicle and the selected tire size. On success,
 * the caller-held state in `service` is copied onto the fetched entity, which may also be narrowed
 * to already chosen items. The subscription is registered with addDisposable.
 */
package com.dorromex.youchelai.billing.choose

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import livedata.post
import repository.ServiceRepository

class ChooseServiceViewModel : BaseViewModel() {
    val serviceResult = MutableLiveData<BillingServiceEntity>()

    val vehicleResult = MutableLiveData(TopVehicleInfoEntity())

    val loadingState = ObservableBoolean(true)

    /**
     * Caller-supplied source for the request keys and for the local state copied onto the
     * response.
     */
    var service = BillingServiceEntity()

    /**
     * When true, a successful fetch keeps only the items whose itemId appears in service.list.
     */
    var filterSelected = false

    fun fetchService() {
        ServiceRepository.requestService(
            service.c3Id,
            vehicleResult.value ?: TopVehicleInfoEntity(),
            service.selectedTire.run { if (tireType == 0) Triple("", "", "") else Triple(service.selectedTire.width.toString(), service.selectedTire.ratio.toString(), service.selectedTire.diameter.toString()) },
            share = service.share
        )
            .onComplete {
                finish()
            }
            .onSuccess {
                navigate()
                // The posted entity keeps the selection, tire, grouping and customisation state
                // held in `service`, overwriting the fetched values for those fields.
                it.selectedList = service.selectedList
                it.selectedTire = service.selectedTire
                it.isShowRecommend = service.isShowRecommend
                it.customize = service.customize
                it.customizePrice = service.customizePrice
                it.customizeDesc = service.customizeDesc
                it.isNeedToastRelatedServices = service.isNeedToastRelatedServices
                it.isRelatedService = service.isRelatedService
                it.isExtraGiftedService = service.isExtraGiftedService
                it.groupName = service.groupName
                it.groupPosition = service.groupPosition
                // Each list item receives the entity-level pricing.
                it.list?.onEach { item -> item.pricing = it.pricing }
                it.isCommonlyUseService = service.isCommonlyUseService
                it.packageCard = service.packageCard

                // The filter is skipped when service.list is null or empty, so the whole fetched
                // list is kept.
                if (filterSelected && !service.list.isNullOrEmpty()) {
                    it.list = ArrayList(it.list!!.filter { item ->
                        service.list!!.any { selected -> selected.itemId == item.itemId }
                    })
                }
                serviceResult.post(it)
            }
            .onError { code, message ->
                postResult(code, message)
            }.subscribe()?.let {
                // subscribe may return null, in which case nothing is registered.
                addDisposable(it)
            }
    }
}
