package com.dorromex.youchelai.vehicle.entity

import com.dorromex.youchelai.common.entity.BaseListEntity

/** A page of inspection reports. */
class InspectionReportPageEntity : BaseListEntity<InspectionReportEntity>()
