/*
 * Wraps a list of AdvertiseEntity items with an id and a status integer read from
 * advertise_pop_status; Gson fills it and Parcelize makes it Parcelable.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

@Parcelize
data class AdvertisePopEntity(
    var id: Int = -1,
    @SerializedName("advertise_pop_status")
    var state: Int = 0,
    var list: ArrayList<AdvertiseEntity> = arrayListOf()
) : Parcelable
