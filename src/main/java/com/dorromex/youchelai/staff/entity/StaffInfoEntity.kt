package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StaffInfoEntity(
    var uid: Int = 0,
    var name: String = "",
    var avatar: String = "",
    var rank: Int = 0,
    @SerializedName("level_name")
    var levelName: String = "",
    var compare: Int = 0,
    /** 本月完成的施工单数 */
    var num: Int = 0,
    /** The place in the ranking shown (1 for the first row). */
    var rankingNum: Int = 0,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StaffInfoEntity> {
        override fun createFromParcel(parcel: Parcel): StaffInfoEntity {
            // Reads uid, name, avatar, rank, levelName, compare, num, rankingNum in the order
            // writeToParcel wrote them. Each !! throws if a string reads back null.
            return StaffInfoEntity(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<StaffInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uid)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(rank)
        parcel.writeString(levelName)
        parcel.writeInt(compare)
        parcel.writeInt(num)
        parcel.writeInt(rankingNum)
    }
}
