/*
 * Holds one attendance device as parsed by Gson, with snake_case JSON keys mapped to camelCase
 * fields, and is Parcelable so it can pass between Android components.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AttendanceEntity(
    var id: Int = 0,
    @SerializedName("device_name")
    var deviceName: String = "",
    var sn: String = "",
    @SerializedName("ip_addr")
    var ip: String = "",
    var brand: String = "",
    var model: String = "",
    var state: Int = 0,
    var use: Int = 0,
    @SerializedName("created_time")
    var createdTime: Long = 0,
    @SerializedName("binding_time")
    var bindingTime: Long = 0
) : Parcelable
