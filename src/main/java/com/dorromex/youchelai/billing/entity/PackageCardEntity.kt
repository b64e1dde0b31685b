/*
 * Holds a package card (number, title, expiry and its billing services), with Gson mapping the
 * snake_case JSON keys, and moves it between Android components as a Parcelable. The Parcel
 * constructor must read in exactly the order writeToParcel writes: two strings, a long, a count,
 * then each service.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PackageCardEntity(
    @SerializedName("card_no")
    var cardNo: String = "",
    @SerializedName("card_title")
    var cardTitle: String = "",
    @SerializedName("expired_at")
    var expiredAt: Long = 0,
    var services: ArrayList<BillingServiceEntity> = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readLong(),
            ArrayList<BillingServiceEntity>().apply {
                // The count is read once when the range is built, so a count of 0 leaves the list
                // empty, and each step reads one whole service.
                for (index in 0 until parcel.readInt()) {
                    this.add(BillingServiceEntity.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNo)
        parcel.writeString(cardTitle)
        parcel.writeLong(expiredAt)
        parcel.writeInt(services.size)
        for (item in services) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PackageCardEntity> {
        override fun createFromParcel(parcel: Parcel) = PackageCardEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PackageCardEntity>(size)
    }
}
