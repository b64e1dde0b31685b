/*
 * Carries one technician's profile, group list and selection flag between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and TechnicianCreator rebuilds
 * the object by reading the same values back in that same order, so any change to one side must be
 * mirrored on the other.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * @desc 技师信息实体
 */
data class TechnicianEntity(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var photo: String = "",
    var level: String = "",
    var group: String = "",
    var groups: ArrayList<GroupsCateEntity> = ArrayList(),
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(photo)
        parcel.writeString(level)
        parcel.writeString(group)
        // The count is written first so the creator knows how many GroupsCateEntity records to
        // read back; two groups write 2, then two group records.
        parcel.writeInt(groups.size)
        groups.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an int, 1 or 0, and createFromParcel treats any nonzero value
        // as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnicianEntity> = TechnicianCreator()
    }

    class TechnicianCreator : Parcelable.Creator<TechnicianEntity> {
        override fun createFromParcel(parcel: Parcel): TechnicianEntity {
            return TechnicianEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<GroupsCateEntity>(size).apply {
                        repeat(size) {
                            add(GroupsCateEntity.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TechnicianEntity?> {
            return arrayOfNulls(size)
        }
    }
}
