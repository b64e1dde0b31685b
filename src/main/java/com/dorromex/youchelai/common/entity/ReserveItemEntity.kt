/*
 * Holds one reservation record, with JSON field names mapped by Gson annotations, and carries it
 * between Android components as a Parcelable. writeToParcel writes every field in constructor
 * order and CREATOR reads them back in that same order, so the two must always change together.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReserveItemEntity(
    var id: Int = 0,
    var icon: String = "",
    var sid: Int = 0,
    @SerializedName("shop_name")
    var shopName: String = "",
    @SerializedName("start_time")
    var startTime: Long = 0,
    @SerializedName("end_time")
    var endTime: Long = 0,
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("created_at")
    var createTime: Long = 0,
    var service: ArrayList<String> = arrayListOf(),
    var status: Int = 0,
    @SerializedName("has_add_vehicle")
    var isVehicleAdded: Int = 0,
    @SerializedName("total_num")
    var totalNum: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel has no field names, so this write order must match the read order in createFromParcel
     * exactly; one swapped or missing field shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(icon)
            writeInt(sid)
            writeString(shopName)
            writeLong(startTime)
            writeLong(endTime)
            writeString(plateNo)
            writeLong(createTime)
            // Writes the list size and then each string, which createStringArrayList below reads
            // back as a new ArrayList.
            writeStringList(service)
            writeInt(status)
            writeInt(isVehicleAdded)
            writeInt(totalNum)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReserveItemEntity> {
        override fun createFromParcel(parcel: Parcel): ReserveItemEntity {
            // Arguments are positional and evaluated left to right, so each read lands in the
            // constructor slot of the same field; readString returns null if null was written, and
            // the !! then throws.
            return ReserveItemEntity(
                parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                parcel.readLong(), parcel.readLong(), parcel.readString()!!,
                parcel.readLong(), parcel.createStringArrayList()!!,
                parcel.readInt(), parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ReserveItemEntity>(size)
    }
}
