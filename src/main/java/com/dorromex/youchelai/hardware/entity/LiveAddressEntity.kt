package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/** A camera's live addresses and whether it is on Wi-Fi ([isWiFi] 1), which the play-failed hint tells. */
data class LiveAddressEntity(
    @SerializedName("live_address")
    var liveAddress: String = "",
    @SerializedName("local_address")
    var localAddress: String = "",
    @SerializedName("is_wifi")
    var isWiFi: Int = 0,
)
