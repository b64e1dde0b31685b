/*
 * Carries a configuration record made of a QR image URL, a video URL and a list of image URLs,
 * which Gson reads from qr_img_url, video_url and img_url.
 */
package com.dorromex.youchelai.home.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

@Parcelize
data class CabinetMainConfigEntity(
    var id: Int = 0,
    @SerializedName("qr_img_url")
    var qrCode: String = "",
    @SerializedName("video_url")
    var videoUrl: String = "",
    @SerializedName("img_url")
    var imageUrl: ArrayList<String> = arrayListOf()
) : Parcelable
