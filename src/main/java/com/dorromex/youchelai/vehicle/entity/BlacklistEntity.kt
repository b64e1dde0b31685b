/*
 * Holds one record parsed by Gson from the JSON keys named in the annotations, and passes it
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must keep the same field order: id, sf, hphm, sid, cid, createdTime, updatedTime. A Parcel is
 * read back by position, so any mismatch shifts every later field.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BlacklistEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("sf")
    var sf: String = "",
    @SerializedName("hphm")
    var hphm: String = "",
    @SerializedName("sid")
    var sid: Int = 0,
    @SerializedName("cid")
    var cid: Int = 0,
    @SerializedName("createdTime")
    var createdTime: Long = 0L,
    @SerializedName("updatedTime")
    var updatedTime: Long = 0L
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BlacklistEntity> {
            override fun createFromParcel(parcel: Parcel): BlacklistEntity {
                return BlacklistEntity(parcel)
            }

            override fun newArray(size: Int): Array<BlacklistEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The non-null assertions hold for parcels written by writeToParcel, because both string
     * properties are non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(id)
        dest.writeString(sf)
        dest.writeString(hphm)
        dest.writeInt(sid)
        dest.writeInt(cid)
        dest.writeLong(createdTime)
        dest.writeLong(updatedTime)
    }

    override fun describeContents() = 0
}
