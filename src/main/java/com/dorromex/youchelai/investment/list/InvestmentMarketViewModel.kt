/*
 * Holds the market list's filter state (selected types, one optional status and a search topic)
 * and builds the paged request from it. Each public change method updates the state and then calls
 * refreshList, so the list reloads from the new values.
 */
package com.dorromex.youchelai.investment.list

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.investment.constant.BrandJoinedStatusEnum
import com.dorromex.youchelai.investment.constant.BrandJoinedTypeEnum
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.investment.repository.InvestmentRepository
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity
import com.dorromex.youchelai.investment.entity.JoinedBrandListParam

/**
 * 招商市场视图模型
 */
class InvestmentMarketViewModel :
    BasePagingViewModel<JoinedBrandListParam,JoinedBrandEntity>() {

    val selectedTypes = ObservableArrayList<BrandJoinedTypeEnum>()
    val selectedStatus = ObservableField<BrandJoinedStatusEnum?>()

    val topic = ObservableField<String>("")

    /**
     * Replaces the previous type selection rather than merging with it.
     */
    fun applyFilter(type: List<BrandJoinedTypeEnum>, status: BrandJoinedStatusEnum?) {
        selectedTypes.clear()
        selectedTypes.addAll(type)
        selectedStatus.set(status)
        refreshList()
    }

    fun isDefaultFilter()
            : Boolean = selectedTypes.isEmpty() && selectedStatus.get() == null

    fun resetFilter() {
        selectedTypes.clear()
        selectedStatus.set(null)
        refreshList()
    }

    fun searchByTopic(topic: String) {
        this.topic.set(topic)
        refreshList()
    }

    /**
     * Builds the request from the current filter fields on every call; the reset flag does not
     * change the parameters.
     */
    override fun createRequest(reset: Boolean): RequestInfo<JoinedBrandListParam> {
        return InvestmentRepository.getJoinedBrands(
            selectedTypes,
            selectedStatus.get(),
            topic.get().toString()
        )
    }

}
