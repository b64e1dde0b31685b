package com.dorromex.youchelai.staff.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The appeal against a punishment. [appealStatus]: -1 none filed yet (it may be filed until
 * [expire], "yyyy-MM-dd HH:mm:ss"), 1 under review, 2 passed, 3 rejected, 4 revoked, 5 review timed
 * out. Times are millis.
 */
@Keep
data class AppealEntity(
    @SerializedName("appeal_status") var appealStatus: Int = -1,
    var expire: String = "",
    @SerializedName("appeal_time") var appealTime: Long = 0L,
    var reason: String = "",
    var images: ArrayList<String> = arrayListOf(),
    @SerializedName("opinion_time") var opinionTime: Long = 0L,
    var opinion: String = "",
    @SerializedName("revoke_time") var revokeTime: Long = 0L,
    var revoke: String = "",
    var timeout: Long = 0L,
)
