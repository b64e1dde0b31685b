/*
 * Groups attendance devices under one shop, identified by sid and shopName, and is Parcelable for
 * passing between components.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AttendanceWithGroupEntity(
    var sid: Int = 0,
    @SerializedName("shop_name")
    var shopName: String = "",
    var list: ArrayList<AttendanceEntity> = arrayListOf()
) : Parcelable
