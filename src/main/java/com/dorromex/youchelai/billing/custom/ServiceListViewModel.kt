/*
 * Holds the state of a service list screen: the chosen service, plain lists of services and
 * categories, and vehicle info exposed as LiveData so views can observe it.
 */
package com.dorromex.youchelai.billing.custom

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceCategoryEntity
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel

class ServiceListViewModel : BaseViewModel() {
    var selectedService = BillingServiceEntity()

    val services = ArrayList<BillingServiceEntity>()

    /**
     * Only this field is observable; changes to the lists are not published to observers.
     */
    val vehicleInfo = MutableLiveData(TopVehicleInfoEntity())

    var categories = ArrayList<BillingServiceCategoryEntity>()
}
