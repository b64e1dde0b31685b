package com.dorromex.youchelai.vehicle.tire

import com.dorromex.youchelai.common.paging.BasePagingViewModel
import hi.InspectionRecordEntity
import hi.InspectionReportEntity
import com.dorromex.lib.net.RequestInfo
import xh.GroupApi

class AllInspectionReportViewModel : BasePagingViewModel<InspectionRecordEntity, InspectionReportEntity>() {
    var plateNo = ""

    override fun createRequest(refresh: Boolean): RequestInfo<InspectionRecordEntity> {
        // The refresh flag is ignored, so every page requests records for the current plateNo. Set
        // plateNo before the first load.
        return GroupApi.getInspectionRecords(plateNo)
    }
}
