package com.dorromex.youchelai.customer.record

import api.EquityRepository
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import entity.EquityServiceInfo
import entity.EquityTypeItem
import com.dorromex.lib.net.RequestInfo
class InvoiceRecordViewModel : BasePagingViewModel<EquityTypeItem, EquityServiceInfo>() {

    var userId = 0

    var appletCustomerUid = 0

    /**
     * isRefresh is ignored, and only userId goes to the repository.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<EquityTypeItem> =
        EquityRepository.getInvoiceRecords(userId)
}
