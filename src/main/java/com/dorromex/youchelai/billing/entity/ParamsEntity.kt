/*
 * Holds one attribute name and value pair as a plain class rather than a data class, so it has no
 * generated equals, hashCode or copy.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable

class ParamsEntity(
    var attribute_name: String? = "",
    var attribute_value: String? = ""
) : Parcelable {
    /**
     * The properties are nullable, so a null string read from the parcel stays null rather than
     * becoming empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attribute_name)
        parcel.writeString(attribute_value)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ParamsEntity> {
        override fun createFromParcel(parcel: Parcel) = ParamsEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ParamsEntity>(size)
    }
}
