/*
 * One cabinet box: its number, read from the JSON key key_no, and its status.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CabinetBoxEntity(
    @SerializedName("key_no")
    var no: Int = 0,
    var status: Int = 0
) : Parcelable
