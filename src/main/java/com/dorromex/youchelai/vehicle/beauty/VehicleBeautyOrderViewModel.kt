/*
 * Supplies the paged inspection report list to BasePagingViewModel and builds each request from
 * keyword.
 */
package com.dorromex.youchelai.vehicle.beauty

import com.dorromex.youchelai.vehicle.api.VehicleApi as GroupApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel

import com.dorromex.youchelai.vehicle.entity.InspectionReportEntity
import com.dorromex.youchelai.vehicle.entity.InspectionReportPageEntity
import com.dorromex.lib.net.RequestInfo
class VehicleBeautyOrderViewModel :
    BasePagingViewModel<InspectionReportPageEntity, InspectionReportEntity>() {
    var keyword = ""

    /**
     * isRefresh is ignored, so a refresh differs from the previous request only if keyword was
     * changed first.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<InspectionReportPageEntity> {
        return GroupApi.getInspectionOrders(keyword)
    }
}
