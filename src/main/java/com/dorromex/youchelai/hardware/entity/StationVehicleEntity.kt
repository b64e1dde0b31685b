package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * One vehicle's visit at a work station: the vehicle, its abnormalities (1 = yes), the staff seen
 * with it, and when it came and left (seconds; [departureTime] 0 while it is still there).
 * [timeLabel] is set by the list's view model from [accessTime] ("" today, "昨日", "2天前").
 */
class StationVehicleEntity(
    var id: Int = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    var series: String = "",
    @SerializedName("brand_img")
    var brandImg: String = "",
    @SerializedName("no_order")
    var noOrder: Int = 0,
    @SerializedName("no_uniforms")
    var noUniforms: Int = 0,
    var employee: ArrayList<StationStaffEntity.Item> = arrayListOf(),
    @SerializedName("access_time")
    var accessTime: Long = 0,
    @SerializedName("departure_time")
    var departureTime: Long = 0,
) {
    @Transient
    var timeLabel: String = ""
}
