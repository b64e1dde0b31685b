package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * One inspection report of a vehicle (tyre, brake, carbon, maintenance or beauty, by
 * [reportType] as InspectionTypeEnum gives it): when and by whom, the mileage, how many items need
 * urgent ([important]) or suggested ([suggest]) handling; a beauty report counts abnormal parts
 * ([partNum]) and symptoms ([symptomNum]) instead and may belong to an order ([orderSn]).
 */
class InspectionReportEntity(
    var id: Int = 0,
    @SerializedName("plate_no") var plateNo: String = "",
    @SerializedName("report_type") var reportType: Int = 0,
    @SerializedName("order_sn") var orderSn: String = "",
    var mile: String = "",
    var important: Int = 0,
    var suggest: Int = 0,
    @SerializedName("part_num") var partNum: Int = 0,
    @SerializedName("symptom_num") var symptomNum: Int = 0,
    @SerializedName("create_time") var createTime: String = "",
    var inspector: String = "",
    var icon: String = ""
)
