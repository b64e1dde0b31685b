/*
 * Holds the franchisee list's type and keyword filters, builds each list request from them, and
 * runs joinBrand, whose success is broadcast through a shared event that the list screen observes.
 */
package com.dorromex.youchelai.investment.list

import androidx.databinding.ObservableField
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.investment.constant.BrandJoinedStatusEnum
import com.dorromex.youchelai.investment.entity.FranchiseeEntity
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.dorromex.youchelai.investment.event.InvestmentEvent
import com.dorromex.youchelai.investment.repository.InvestmentRepository

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.net.onError
import com.dorromex.lib.net.start
/**
 * 加盟商列表 ViewModel
 */
class FranchiseeListViewModel : BasePagingViewModel<BaseListEntity<FranchiseeEntity>, FranchiseeEntity>() {
    val type = ObservableInt(0)
    val keyword = ObservableField<String>("")

    override fun createRequest(page: Boolean): RequestInfo<BaseListEntity<FranchiseeEntity>> {
        // Both fields are read when the request is built, so a change to either applies from the
        // next request.
        return InvestmentRepository.fetchFranchisees(type.get(), keyword.get().toString())
    }

    fun searchKeyword(search: String) {
        keyword.set(search)
        // The keyword must be stored before refreshList, because the reload's request reads it
        // from this field.
        refreshList()
    }

    fun setType(type: Int) {
        this.type.set(type)
        refreshList()
    }

    fun joinBrand(cid: Int) {
        InvestmentRepository.joinBrand(cid)
            .onStart { showLoading() }
            .onFinish { dismissLoading() }
            .onSuccess {
                // Posts the pair of the passed id and the NOT_JOINED status;
                // FranchiseeListFragment observes this event and reloads its list.
                InvestmentEvent.brandJoinedStatusEvent
                    .post(cid to BrandJoinedStatusEnum.NOT_JOINED.status)
            }
            .onError { _, message ->
                showMessage(message)
            }
            .start()
            ?.let { addDisposable(it) }
    }
}
