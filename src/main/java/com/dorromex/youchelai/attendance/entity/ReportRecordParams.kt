package com.dorromex.youchelai.attendance.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** 一页报表导出记录（导出记录页的分页数据）。 */
class ReportRecordParams : BaseListEntity<AttendanceRecord>()
