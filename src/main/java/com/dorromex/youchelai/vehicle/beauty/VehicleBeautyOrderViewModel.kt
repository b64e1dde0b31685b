package com.dorromex.youchelai.vehicle.beauty

import api.GroupApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import report.InspectionReportEntity
import report.InspectionReportPageEntity
import com.dorromex.lib.net.RequestInfo
class VehicleBeautyOrderViewModel :
    BasePagingViewModel<InspectionReportPageEntity, InspectionReportEntity>() {
    var keyword = ""

    /**
     * isRefresh is not used, so every page request sends only the current keyword.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<InspectionReportPageEntity> {
        return GroupApi.getInspectionOrders(keyword)
    }
}
