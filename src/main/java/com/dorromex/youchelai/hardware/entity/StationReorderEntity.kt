/*
 * Parcelable model pairing an id with an index, which Gson reads from the workstation_index field.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class StationReorderEntity(
    var id: Int = 0,
    @SerializedName("workstation_index")
    var index: Int = 0,
) : Parcelable
