package com.dorromex.youchelai.vehicle.entity

import com.google.gson.annotations.SerializedName

/**
 * The shop's plate verification (号牌核查, delete/LicensePlatesActivity): [status] 0 not started,
 * 1 running, 2 done; when it was last run ([checkTime], millis), how many vehicles it covers
 * ([total]), how many it has checked ([completed]) and how many of those have expired plates
 * ([expire]); [isDeleted] 1 once the expired ones were deleted.
 */
data class LicensePlatesEntity(
    var status: Int = 0,
    var total: Int = 0,
    var completed: Int = 0,
    var expire: Int = 0,
    @SerializedName("check_time") var checkTime: Long = 0L,
    @SerializedName("is_deleted") var isDeleted: Int = 0,
)
