package com.dorromex.youchelai.receptionvehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * 接车超时列表的一辆车：进场时间、接车时间（服务器时间，0 为没有），超时时长和它的文字
 */
class OvertimeVehicleItem(
    @SerializedName("plate_no") var plateNo: String = "",
    @SerializedName("brand_img") var brandImg: String = "",
    @SerializedName("series_name") var seriesName: String = "",
    // 接车人头像
    var avatar: String = "",
    @SerializedName("created_time") var createdTime: Long = 0,
    @SerializedName("reception_time") var receptionTime: Long = 0,
    var overtime: Long = 0,
    @SerializedName("overtime_formatted") var overTimeFormatted: String = "",
    // 分组标题（今天、昨日、2天前），列表按进场时间算出
    @Transient var timeLabel: String = ""
)
