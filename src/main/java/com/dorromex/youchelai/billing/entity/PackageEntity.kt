/*
 * Holds three package counters as a Parcelable, with Gson mapping fixed_package and all_package
 * onto camel-case properties; fixedPackage defaults to 1, the others to 0.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageEntity(
    @SerializedName("fixed_package")
    var fixedPackage: Int = 1,
    @SerializedName("all_package")
    var allPackage: Int = 0,
    var choose: Int = 0
) : Parcelable {
    /**
     * Reads in write order: fixedPackage, allPackage, choose; since all are Ints, a mismatch would
     * swap values silently.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fixedPackage)
        parcel.writeInt(allPackage)
        parcel.writeInt(choose)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PackageEntity> {
        override fun createFromParcel(parcel: Parcel) = PackageEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PackageEntity>(size)
    }
}
