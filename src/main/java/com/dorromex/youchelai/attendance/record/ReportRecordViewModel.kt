package com.dorromex.youchelai.attendance.record

import api.AttendanceApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import entity.AttendanceRecord
import entity.ReportRecordParams
import request.RequestChain

class ReportRecordViewModel : BasePagingViewModel<ReportRecordParams, AttendanceRecord>() {
    /**
     * The same report record request serves every page load.
     */
    override fun createRequest(isRefresh: Boolean): RequestChain<ReportRecordParams> {
        return AttendanceApi.getReportRecordList()
    }
}
