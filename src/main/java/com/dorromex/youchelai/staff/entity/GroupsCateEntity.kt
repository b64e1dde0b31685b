/*
 * Pairs a category with a group, holding both ids, both names and the is_leader and is_operator
 * Int flags. Gson maps these from JSON keys, and the object is parcelled field by field.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupsCateEntity(
        @SerializedName("cate_id")
        var cateId: Int = 0,

        @SerializedName("group_id")
        var groupId: Int = 0,

        @SerializedName("cate_name")
        var cateName: String = "",

        @SerializedName("group_name")
        var groupName: String = "",

        @SerializedName("is_leader")
        var isLeader: Int = 0,

        @SerializedName("is_operator")
        var isOperator: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the contract: two ids, two names, then two flags. createFromParcel reads
     * them back in exactly that sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(cateId)
            writeInt(groupId)
            writeString(cateName)
            writeString(groupName)
            writeInt(isLeader)
            writeInt(isOperator)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsCateEntity> =
                object : Parcelable.Creator<GroupsCateEntity> {
                    override fun createFromParcel(parcel: Parcel): GroupsCateEntity {
                        return GroupsCateEntity(
                                cateId = parcel.readInt(),
                                groupId = parcel.readInt(),
                                cateName = parcel.readString()!!,
                                groupName = parcel.readString()!!,
                                isLeader = parcel.readInt(),
                                isOperator = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<GroupsCateEntity?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
