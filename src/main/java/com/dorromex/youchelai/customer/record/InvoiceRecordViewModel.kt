/*
 * Holds the ids that pick whose invoices to load and builds every page request from userId alone.
 * isRefresh is ignored, so a refresh and a later page send the same request.
 */
package com.dorromex.youchelai.customer.record

import com.dorromex.youchelai.customer.api.CustomerApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.customer.entity.InvoiceRecordEntity
import com.dorromex.youchelai.customer.entity.InvoiceRecordPage
import com.dorromex.lib.net.RequestInfo
class InvoiceRecordViewModel : BasePagingViewModel<InvoiceRecordPage, InvoiceRecordEntity>() {

    var userId = 0

    /**
     * This value is not used here; the fragment reads it to choose the app code.
     */
    var appletCustomerUid = 0

    override fun createRequest(isRefresh: Boolean): RequestInfo<InvoiceRecordPage> =
        CustomerApi.getInvoiceRecords(userId)
}
