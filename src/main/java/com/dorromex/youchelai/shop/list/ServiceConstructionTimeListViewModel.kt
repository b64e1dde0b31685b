/*
 * Holds the list's filter state, meaning the selected services, their joined names and the search
 * keyword, and turns it into the paged request. Setting a keyword refreshes the list at once,
 * while a new service selection only takes effect on the next refresh.
 */
package com.dorromex.youchelai.shop.list

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.lib.lifecycle.post
import com.dorromex.youchelai.shop.repository.KanbanAdsRepository
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.shop.entity.ServiceEntity2
import com.dorromex.youchelai.shop.entity.ServiceWithQueueTimeEntity

class ServiceConstructionTimeListViewModel : BasePagingViewModel<ServiceWithQueueTimeEntity, ServiceEntity2>() {

    var selectedServices = MutableLiveData(ArrayList<ServiceItemEntity>())

    val selectedNames = MutableLiveData<String>("")

    var searchKeyword = ObservableField("")

    fun setSelectedServices(list: ArrayList<ServiceItemEntity>) {
        selectedServices.post(list)
        // Names are joined with "、": items named A and B give "A、B", and an empty list gives "".
        selectedNames.post(list.joinToString(separator = "、") { it.name })
    }

    /**
     * A null value and an empty list both count as nothing selected.
     */
    fun isNoneSelected() = selectedServices.value.isNullOrEmpty()

    fun clearSelectedServices() {
        setSelectedServices(arrayListOf())
    }

    fun searchByKeyword(keyword: String) {
        searchKeyword.set(keyword)
        refreshList()
    }

    override fun createRequest(refresh: Boolean): RequestInfo<ServiceWithQueueTimeEntity> {
        // Each request reads the current selection's ids and keyword, so a refresh always uses the
        // latest filter state; the template turns the field's value into a String.
        return KanbanAdsRepository.queryServices(serviceIds = selectedServices.value!!.map { it.id }, keyword = "${searchKeyword.get()}")
    }
}
