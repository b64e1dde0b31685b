/*
 * Holds one search result row with id, name, phone, plate number and unJoined. It is read from
 * JSON through Gson and passed between Android components as a Parcelable.
 */
package com.dorromex.youchelai.search.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The serialized names map the JSON keys plate_no and un_joined onto the camel-case properties.
 * Because every parameter has a default, any key missing from the JSON leaves its field at 0 or
 * empty.
 */
data class SearchEntity(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("un_joined")
    var unJoined: Int = 0
) : Parcelable {

    /**
     * Writes the five fields in a fixed order that createFromParcel reads back in the same order.
     * Both sides must change together, or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(plateNo)
        parcel.writeInt(unJoined)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchEntity> {
            override fun createFromParcel(parcel: Parcel): SearchEntity {
                // The non-null assertions hold because writeToParcel writes only non-null String
                // properties. A parcel from another source carrying a null string would throw
                // here.
                return SearchEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
