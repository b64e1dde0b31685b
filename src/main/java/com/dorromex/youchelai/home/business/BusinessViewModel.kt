/*
 * Paging view model that loads business counts for the numbers in mSelectedBusinessNumberArray,
 * sent as a JSON array string. It posts each page result with its refresh flag to selectionEvents
 * before the default page handling runs.
 */
package com.dorromex.youchelai.home.business

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import org.json.JSONArray
import com.dorromex.youchelai.common.tool.EventChannelFactory
import com.dorromex.youchelai.home.repository.HomeRepository
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.home.entity.BusinessCountData
import com.dorromex.youchelai.business.entity.BusinessEntity

class BusinessViewModel : BasePagingViewModel<BusinessCountData, BusinessEntity>() {
    val selectionEvents = EventChannelFactory.create<Pair<Boolean, BusinessCountData>>()

    /**
     * Set this before a refresh, because createRequest reads it on every request.
     */
    var mSelectedBusinessNumberArray = JSONArray()

    override fun handlePageData(
        refresh: Boolean,
        data: BusinessCountData
    ): Boolean {
        selectionEvents.post(refresh to data)
        return super.handlePageData(refresh, data)
    }

    override fun createRequest(refresh: Boolean): RequestInfo<BusinessCountData> {
        return HomeRepository.getBusinessNumbers(mSelectedBusinessNumberArray.toString())
    }
}
