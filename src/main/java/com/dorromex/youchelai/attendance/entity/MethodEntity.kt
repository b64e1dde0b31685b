/*
 * Parcelable clock-in method settings: a place flag with its list of shops, and a machine flag
 * with its list of attendance devices.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcelable
import com.dorromex.youchelai.common.entity.ShopInfoEntity
import com.dorromex.youchelai.hardware.entity.AttendanceEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The two flags are read from snake_case JSON keys, and both lists default to empty.
 */
@Parcelize
data class MethodEntity(
    @SerializedName("place_sign_in") var placeSignIn: Int = 0,
    var place: ArrayList<ShopInfoEntity> = arrayListOf(),
    @SerializedName("machine_sign_in") var machineSignIn: Int = 0,
    var device: ArrayList<AttendanceEntity> = arrayListOf()
) : Parcelable
