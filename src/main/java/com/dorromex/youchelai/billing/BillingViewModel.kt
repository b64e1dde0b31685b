package com.dorromex.youchelai.billing

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.lib.lifecycle.post
import repository.BillingRepository
import java.util.ArrayList

/**
 *收银台ViewModel
 *
 */
class BillingViewModel : BaseViewModel() {
    val vehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    val categoryList = MutableLiveData<ArrayList<BillingServiceCategoryEntity>>()

    fun loadBillingData(refresh: Boolean, plateNo: String) {
        // The second flag is true only when a plate is present.
        BillingRepository.getBillingData(plateNo, plateNo.isNotEmpty())
            .onStart { if (refresh) { reload() } }
            .onSuccess {
                vehicleInfo.post(it.topVehicleInfo)
                loadComplete()
                categoryList.post(it.list)
            }
            .onFailed { code, message ->
                if (refresh) {
                    // A failed refresh reports code and message via loadFailed. A failed loadMore
                    // reports only the message.
                    loadFailed(code, message)
                } else {
                    requestFailed(message)
                }
            }
            .execute()
            ?.let { addDisposable(it) }
    }
}
