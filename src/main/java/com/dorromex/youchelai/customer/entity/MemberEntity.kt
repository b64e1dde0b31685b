/*
 * Parcelable member read by Gson from the name, level and color keys, with defaults of an empty
 * string and zeros.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MemberEntity(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("color")
    var color: Int = 0
) : Parcelable
