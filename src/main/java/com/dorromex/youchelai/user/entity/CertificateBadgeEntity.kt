/*
 * Maps a JSON object with rank_title, job_title and badge arrays into parcelable lists of
 * image/name entries. Built in Kotlin without arguments, each list starts out empty.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CertificateBadgeEntity(
    @SerializedName("rank_title")
    var rankTitle: ArrayList<ImageEntity> = ArrayList(),
    @SerializedName("job_title")
    var jobTitle: ArrayList<ImageEntity> = ArrayList(),
    @SerializedName("badge")
    var badge: ArrayList<ImageEntity> = ArrayList(),
) : Parcelable {

    /**
     * Shared entry type, also used by MyCertificateBadgeEntity for its list.
     */
    @Parcelize
    data class ImageEntity(
        @SerializedName("image")
        var image: String = "",
        @SerializedName("name")
        var name: String = "",
    ) : Parcelable
}
