/*
 * Flattens the loaded groups into serviceList in their order, adding no group name entries and
 * leaving groupPosition as loaded.
 */
package com.dorromex.youchelai.billing.list

import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import livedataext.setData
import servicedata.ServiceGroup

/**
 * 维护计划的服务列表ViewModel
 */
class MaintenanceServiceListViewModel : BaseServiceListViewModel() {

    override fun populateServices(list: ArrayList<ServiceGroup>) {
        val finalServiceData = arrayListOf<BillingServiceEntity>()
        list.forEach { serviceGroupEntity ->
            finalServiceData.addAll(serviceGroupEntity.list)
        }

        serviceList.setData(finalServiceData)
    }

}
