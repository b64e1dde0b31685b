package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/** The shop's attendance machines ([list]) and the names of those offline ([offlineList]). */
data class AttendanceListEntity(
    var list: ArrayList<AttendanceEntity> = ArrayList(),
    @SerializedName("offline_list")
    var offlineList: ArrayList<String> = ArrayList(),
)
