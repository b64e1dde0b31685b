/*
 * Gson-mapped, parcelable introduction content: an image list, a video string and detail text read
 * from the JSON key "detail", all empty by default.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Introduction(
    @SerializedName("images")
    val images: ArrayList<String> = arrayListOf(),

    @SerializedName("video")
    val video: String = "",

    @SerializedName("detail")
    val details: String = "",
) : Parcelable
