/*
 * Describes a business entry with a status, logo URL, theme number, advertise status and a list of
 * AdvertiseEntity items, which Gson fills from snake_case keys.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

/**
 * Defaults such as -1 for id stay in place when the JSON omits a key, because Gson builds the
 * object through the generated no-arg constructor.
 */
@Parcelize
data class MiniProgramEntity(
    var id: Int = -1,
    @SerializedName("business_status")
    var state: Int = 0,
    @SerializedName("business_logo")
    var businessLogo: String = "",
    var theme: Int = 0,
    @SerializedName("advertise_status")
    var advertiseStatus: Int = 0,
    @SerializedName("advertise_paths")
    var advertiseList: ArrayList<AdvertiseEntity> = arrayListOf()
) : Parcelable
