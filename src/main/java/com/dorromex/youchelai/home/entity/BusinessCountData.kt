package com.dorromex.youchelai.home.entity

import androidx.annotation.Keep
import com.dorromex.youchelai.business.entity.BusinessEntity
import com.dorromex.youchelai.common.entity.BaseListEntity
import com.google.gson.annotations.SerializedName

/**
 * One page of the business feed with the counts per business the filter shows (年检, 车险, 保养,
 * 违章, 延保, 生日) and the day's arrivals.
 */
@Keep
class BusinessCountData : BaseListEntity<BusinessEntity>() {
    @SerializedName("annual_inspection_count")
    var annualInspectionCount: Int = 0

    @SerializedName("vehicle_insurance_count")
    var vehicleInsuranceCount: Int = 0

    @SerializedName("maintenance_count")
    var maintenanceCount: Int = 0

    @SerializedName("violation_count")
    var violationCount: Int = 0

    @SerializedName("extend_warranty_count")
    var extendWarrantyCount: Int = 0

    @SerializedName("birthday_count")
    var birthdayCount: Int = 0

    @SerializedName("arrival_count")
    var arrivalCount: Int = 0
}
