/*
 * Holds a tag's id and name with a selection flag, and is parcelable so it can be passed in
 * bundles.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditVehicleTagEntity(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    var isSelected: Boolean = false
): Parcelable
