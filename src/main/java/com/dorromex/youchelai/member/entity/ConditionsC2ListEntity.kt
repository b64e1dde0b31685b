/*
 * Holds an id and a name mapped by Gson from the JSON keys c2_id and c2_name, and implements
 * Parcelable so Android can pass it between components.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConditionsC2ListEntity(
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c2_name")
    var c2Name: String = ""
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConditionsC2ListEntity> {
            override fun createFromParcel(source: Parcel): ConditionsC2ListEntity {
                return ConditionsC2ListEntity(
                    source.readInt(),
                    source.readString() ?: ""
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ConditionsC2ListEntity>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The id goes first and the name second, and createFromParcel reads them back in that order,
     * so any new field has to go in the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.c2Id)
        dest.writeString(this.c2Name)
    }
}
