/*
 * Supplies the paging base class with the request for entry records, filtered by keyword.
 */
package com.dorromex.youchelai.vehicle.enter

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import com.dorromex.youchelai.vehicle.entity.EnterRecordEntity
import com.dorromex.youchelai.vehicle.entity.EnterRecordPageEntity
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.vehicle.api.VehicleApi

class EnterRecordViewModel : BasePagingViewModel<EnterRecordPageEntity, EnterRecordEntity>() {
    var keyword = ""

    /**
     * isRefresh is ignored, so the same keyword request is built for a refresh and for any other
     * load.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<EnterRecordPageEntity> {
        return VehicleApi.getEnterRecordList(keyword)
    }
}
