/*
 * Parcelable workstation record read by Gson, holding service type codes and a selection flag.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * StationCameraListEntity extends this class and writes these fields to the parcel itself.
 */
@Parcelize
open class StationCameraGroupEntity(
    var id: Int = 0,
    var workstation: String = "",
    @SerializedName("service_type")
    var serviceType: ArrayList<Int> = arrayListOf(),
    var isSelected: Boolean = false,
) : Parcelable
