/*
 * Cabinet configuration that Gson parses and that is passed between components as a Parcelable.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * qrCode is filled from the JSON key qr_img_url, and the defaults allow no-argument construction.
 */
@Parcelize
data class CabinetMainConfigEntity(
    var id: Int = 0,
    @SerializedName("qr_img_url")
    var qrCode: String = "",
    var video: AdConfigEntity = AdConfigEntity(),
    var img: ArrayList<AdConfigEntity> = arrayListOf()
) : Parcelable
