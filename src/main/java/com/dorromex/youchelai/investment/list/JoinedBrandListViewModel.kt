package com.dorromex.youchelai.investment.list

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.lib.net.RequestInfo
import repository.InvestmentRepository
import model.JoinedBrandEntity
import model.JoinedBrandListParam

class JoinedBrandListViewModel : BasePagingViewModel<JoinedBrandListParam, JoinedBrandEntity>() {
    /**
     * isAutoLoad is not used, so every load builds the same joined-brand request.
     */
    override fun createRequest(isAutoLoad: Boolean): RequestInfo<JoinedBrandListParam> {
        return InvestmentRepository.getJoinedBrandList()
    }
}
