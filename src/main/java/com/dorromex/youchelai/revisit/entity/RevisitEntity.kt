/*
 * Describes one revisit record, which Gson fills from JSON (task_id and created_at map to taskId
 * and createdAt) and which parcels to move between components. The ints, strings and the long are
 * written and read in one fixed order, so adding or moving a field means changing writeToParcel
 * and createFromParcel together.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RevisitEntity(
    var id: Int = 0,
    var customer: String = "",
    var phone: String = "",
    var status: Int = 0,
    var info: String = "",
    var employee: String = "",

    @SerializedName("task_id")
    var taskId: Int = 0,

    @SerializedName("created_at")
    var createdAt: Long = 0L
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(customer)
        parcel.writeString(phone)
        parcel.writeInt(status)
        parcel.writeString(info)
        parcel.writeString(employee)
        parcel.writeInt(taskId)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RevisitEntity> {

        override fun createFromParcel(parcel: Parcel): RevisitEntity {
            // The arguments are evaluated in order, so each read matches the write at the same
            // position. The string fields are non-null, so each one reads back non-null, and !!
            // throws if the reads fall out of step.
            return RevisitEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RevisitEntity?> {
            return arrayOfNulls(size)
        }
    }
}
