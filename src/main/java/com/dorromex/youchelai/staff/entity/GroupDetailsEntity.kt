/*
 * Describes one member of a group: an id, a photo, a name, a level, a percentage and two Int
 * flags. Gson reads it from JSON, and it is parcelled field by field. writeToParcel and
 * createFromParcel use the same seven-field order, so adding or moving a field means changing
 * both.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Gson starts from it,
 * so a key missing from the JSON keeps its default.
 */
data class GroupDetailsEntity(
        @SerializedName("tech_id")
        var techId: Int = 0,
        var photo: String = "",
        var name: String = "",
        var level: String = "",
        var percentage: Int = 0,
        @SerializedName("is_leader")
        var isLeader: Int = 0,
        @SerializedName("is_operator")
        var isOperator: Int = 0
) : Parcelable {
    /**
     * Returning 0 says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(techId)
            writeString(photo)
            writeString(name)
            writeString(level)
            writeInt(percentage)
            writeInt(isLeader)
            writeInt(isOperator)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupDetailsEntity> =
                object : Parcelable.Creator<GroupDetailsEntity> {
                    override fun createFromParcel(parcel: Parcel): GroupDetailsEntity {
                        return GroupDetailsEntity(
                                techId = parcel.readInt(),
                                photo = parcel.readString()!!,
                                name = parcel.readString()!!,
                                level = parcel.readString()!!,
                                percentage = parcel.readInt(),
                                isLeader = parcel.readInt(),
                                isOperator = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<GroupDetailsEntity?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
