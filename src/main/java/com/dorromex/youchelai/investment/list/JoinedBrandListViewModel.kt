/*
 * Gives the paging base its request for the joined-brand list.
 */
package com.dorromex.youchelai.investment.list

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.investment.repository.InvestmentRepository
import com.dorromex.youchelai.investment.entity.JoinedBrandEntity
import com.dorromex.youchelai.investment.entity.JoinedBrandListParam

class JoinedBrandListViewModel : BasePagingViewModel<JoinedBrandListParam, JoinedBrandEntity>() {
    /**
     * isAutoLoad is ignored, so every call returns the same repository request.
     */
    override fun createRequest(isAutoLoad: Boolean): RequestInfo<JoinedBrandListParam> {
        return InvestmentRepository.getJoinedBrandList()
    }
}
