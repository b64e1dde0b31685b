/*
 * Holds a staff member's detail record as mutable data classes that Gson can fill from JSON and
 * that Parcelize lets Android put into a Bundle or Intent. Every property has a default, so a new
 * instance starts with empty strings, zeros and empty lists.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

/**
 * Only the base_info and job_title keys need renaming; badges matches its property name as is.
 */
@Parcelize
data class StaffDetailEntity(
    @SerializedName("base_info")
    var baseInfo: BasicInfoEntity = BasicInfoEntity(),
    @SerializedName("job_title")
    var jobTitle: ArrayList<ImageEntity> = arrayListOf(),
    var badges: ArrayList<StaffBadgeEntity> = arrayListOf()
) : Parcelable {
    /**
     * Both shopName and shopNames are read from separate keys, shop_name and shop_names.
     */
    @Parcelize
    data class BasicInfoEntity(
        var uid: Int = 0,
        var sid: Int = 0,
        var name: String = "",
        var avatar: String = "",
        @SerializedName("id_cert")
        var idCert: String = "",
        var phone: String = "",
        var password: String = "",
        var face: String = "",
        @SerializedName("post_name")
        var postName: ArrayList<StationEntity> = arrayListOf(),
        @SerializedName("shop_name")
        var shopName: String = "",
        @SerializedName("shop_names")
        var shopNames: ArrayList<String> = arrayListOf(),
        var level: String = "",
        var salary: SalaryEntity = SalaryEntity(),
        @SerializedName("tech_id")
        var techId: Int = 0,
        @SerializedName("shop_ids")
        var shopIds: ArrayList<Int> = arrayListOf(),
        /** The group of each category the member belongs to. */
        var group: ArrayList<GroupsCateEntity> = arrayListOf(),
    ) : Parcelable

    @Parcelize
    data class ImageEntity(
        var image: String = "",
        var name: String = "",
        var needUpload: Boolean = false,
    ) : Parcelable
}
