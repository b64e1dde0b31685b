package com.dorromex.youchelai.hardware.entity

import com.google.gson.annotations.SerializedName

/**
 * A camera as its live page shows it: its cloud ([liveAddress]) and local ([localAddress], when it
 * records on an NVR: [isNvr] 1) streams, whether the cloud stream is on ([isOpen] 1), whether it
 * is on Wi-Fi ([isWifi] 1) and whether its recognition area may be edited ([ecType] 1).
 */
data class DeviceEntity(
    var sn: String = "",
    @SerializedName("device_name")
    var deviceName: String = "",
    @SerializedName("live_address")
    var liveAddress: String = "",
    @SerializedName("local_address")
    var localAddress: String = "",
    @SerializedName("is_nvr")
    var isNvr: Int = 0,
    @SerializedName("is_open")
    var isOpen: Int = 0,
    @SerializedName("is_wifi")
    var isWifi: Int = 0,
    @SerializedName("ec_type")
    var ecType: Int = 0,
)
