/*
 * Holds one category's id and name, read from JSON keys c1_id and c1_name, and is Parcelable.
 */
package com.dorromex.youchelai.clue.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryEntity(
        @SerializedName("c1_id")
        var c1Id: Int = 0,
        @SerializedName("c1_name")
        var c1Name: String = ""
) : Parcelable
