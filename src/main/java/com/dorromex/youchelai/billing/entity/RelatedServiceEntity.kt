/*
 * Pairs a related service's id and name, read from JSON by Gson and passed as a Parcelable.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RelatedServiceEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = ""
) : Parcelable
