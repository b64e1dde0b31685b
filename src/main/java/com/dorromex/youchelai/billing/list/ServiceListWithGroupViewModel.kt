/*
 * Builds the group list and the flat service list together. Each group adds one entry holding only
 * its name and index, followed by its services. The group's firstItemPosition is the flat index of
 * that name entry. Example: group A with two services and group B with one give A-name, a1, a2,
 * B-name, b1, with firstItemPosition values 0 and 3.
 */
package com.dorromex.youchelai.billing.list

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.BillingServiceGroupEntity
import livedataext.setData
import servicedata.ServiceGroup

/**
 * 服务列表的ViewModel
 */
open class ServiceListWithGroupViewModel : BaseServiceListViewModel() {
    val groupList = MutableLiveData<ArrayList<BillingServiceGroupEntity>>()

    override fun populateServices(list: ArrayList<ServiceGroup>) {
        val finalServiceGroupData = arrayListOf<BillingServiceGroupEntity>()
        val finalServiceData = arrayListOf<BillingServiceEntity>()
        list.forEach { serviceGroupEntity ->
            BillingServiceGroupEntity().apply {
                name = serviceGroupEntity.name
                id = serviceGroupEntity.id
                firstItemPosition = finalServiceData.size
                finalServiceGroupData.add(this)
            }
            finalServiceData.add(BillingServiceEntity().apply {
                // The name entry and its services carry the group's index in groupList, which the
                // fragment reads while scrolling to select a group.
                groupPosition = finalServiceGroupData.lastIndex
                groupName = serviceGroupEntity.name
            })
            serviceGroupEntity.list.forEach { serviceEntity ->
                serviceEntity.groupPosition = finalServiceGroupData.lastIndex
                finalServiceData.add(serviceEntity)
            }
        }

        groupList.setData(finalServiceGroupData)
        serviceList.setData(finalServiceData)
    }
}
