/*
 * Defines a service item that Gson maps from JSON and Android can parcel, able to hold nested
 * child items and a parent reference along with a status, tree level and expand flag.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceItemEntity(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var desc: String = "",
    var pricing: Int = 0,
    var child: ArrayList<ServiceItemEntity>? = ArrayList(),
    @SerializedName("price_range")
    var priceRange: PriceRangeEntity = PriceRangeEntity(),
    var parent: ServiceItemEntity? = null,
    var status: Int = STATUS_NONE,
    var level: Int = 0,
    var isExpand: Boolean = false
) : Parcelable {
    /** The second-level category of the service, as the vehicle's service index pages read it (not parcelled). */
    @IgnoredOnParcel
    @SerializedName("c2_id")
    var c2Id: Int = 0

    /**
     * Negative ids are reserved: -1 to -4 each mark one special entry, tested by these four
     * checks, rather than a real service.
     */
    fun isUnlimitedCommodity() = id == -1

    fun isManHour() = id == -2

    fun isUnlimitedBrand() = id == -3

    fun isUnlimitedSeries() = id == -4

    /**
     * Values kept in status; a new item starts at STATUS_NONE.
     */
    companion object {
        const val STATUS_NONE = 0
        const val STATUS_HALF = 1
        const val STATUS_ALL = 2
        const val STATUS_DISABLED = 3
    }
}
