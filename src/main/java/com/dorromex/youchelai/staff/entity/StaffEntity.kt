/*
 * Staff member record that Gson fills from JSON, with sign_in_group_id mapped to groupId, and that
 * is passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * keep the same field order: sid, uid, name, icon, post, face, groupId, isSelected, sort.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StaffEntity(
    var sid: Int = 0,
    var uid: Int = 0,
    var name: String = "",
    var icon: String = "",
    var post: String = "",
    var face: String = "",
    @SerializedName("sign_in_group_id")
    var groupId: Int = 0,
    var isSelected: Boolean = false,
    var sort: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StaffEntity> {
        override fun createFromParcel(parcel: Parcel): StaffEntity {
            // Each !! throws if a string reads back null, and any nonzero int read back for
            // isSelected counts as true.
            return StaffEntity(
                parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readInt() != 0, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StaffEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeInt(uid)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(post)
        parcel.writeString(face)
        parcel.writeInt(groupId)
        // The Boolean is sent as an int, 1 for true and 0 for false, and the != 0 check in
        // createFromParcel turns it back.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(sort)
    }
}
