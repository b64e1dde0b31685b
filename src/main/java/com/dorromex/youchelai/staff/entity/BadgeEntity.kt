/*
 * Parcelable badge model whose Gson keys for id and name are "c3_id" and "c3_name". It has no
 * default for isSelected, so callers must supply it.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeEntity(
    @SerializedName("c3_id")
    var id: Int = 0,
    @SerializedName("c3_name")
    var name: String = "",
    var logo: String = "",
    var isSelected: Boolean,
) : Parcelable
