/*
 * Holds one advertisement entry that Gson reads from JSON and that Parcelize lets travel between
 * Android components in an Intent or Bundle.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Gson can use the no-arg constructor, and keys missing from the
 * JSON keep these values.
 */
@Parcelize
data class AdvertiseEntity(
    var image: String = "",
    @SerializedName("need_vehicle")
    var isNeedVehicle: Boolean = false,
    @SerializedName("need_login")
    var isNeedLogin: Boolean = false,
    var redirection: String = "",
    @SerializedName("promote_val")
    var couponId: Int = 0,
    var isNeedUploadImage: Boolean = false
) : Parcelable
