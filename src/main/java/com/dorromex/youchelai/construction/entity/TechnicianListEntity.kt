/*
 * Wraps a single photo string, read from the JSON key tech_photo, and writes it to a Parcel and
 * reads it back as one string.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TechnicianListEntity(
    @SerializedName("tech_photo")
    var techPhoto: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(techPhoto)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnicianListEntity> =
            object : Parcelable.Creator<TechnicianListEntity> {
                // Reads the one string that writeToParcel wrote. The !! cannot fail for such
                // parcels, because techPhoto is non-null.
                override fun createFromParcel(parcel: Parcel): TechnicianListEntity {
                    return TechnicianListEntity(
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<TechnicianListEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
