package com.dorromex.youchelai.attendance.record

import api.AttendanceApi
import com.dorromex.youchelai.common.paging.BasePagingViewModel
import entity.AttendanceRecord
import entity.ReportRecordParams
import com.dorromex.lib.net.RequestInfo
class ReportRecordViewModel : BasePagingViewModel<ReportRecordParams, AttendanceRecord>() {
    /**
     * The same report record request serves every page load.
     */
    override fun createRequest(isRefresh: Boolean): RequestInfo<ReportRecordParams> {
        return AttendanceApi.getReportRecordList()
    }
}
