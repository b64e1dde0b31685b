/*
 * Parcelable Gson model holding a device's sn and sort value; both default to empty or zero.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceBasicEntity(
    @SerializedName(value = "sn")
    var sn: String = "",
    @SerializedName(value = "sort")
    var sort: Int = 0,
) : Parcelable
