/*
 * Holds one technician's record, filled from JSON through Gson's SerializedName keys, and flattens
 * it into an Android Parcel so it can be passed between components. A Parcel stores no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the same eleven values in the
 * same order.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TechnicianEntity(
    @SerializedName("tech_id")
    var id: Int = 0,
    @SerializedName("technician_id")
    var technicianId: Int = id,
    @SerializedName("tech_name")
    var name: String = "",
    @SerializedName("tech_photo")
    var avatar: String = "",
    @SerializedName("tech_group_id")
    var groupId: Int = 0,
    @SerializedName("tech_group")
    var groupName: String = "",
    @SerializedName("tech_level_id")
    var levelId: Int = 0,
    @SerializedName("tech_level")
    var levelName: String = "",
    @SerializedName("select_way")
    var selectWay: Int = 0,
    @SerializedName("is_leader")
    var isLeader: Int = 0,
    var profit: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the values in declaration order, so adding or moving a property means changing
     * createFromParcel at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(technicianId)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(groupId)
        dest.writeString(groupName)
        dest.writeInt(levelId)
        dest.writeString(levelName)
        dest.writeInt(selectWay)
        dest.writeInt(isLeader)
        dest.writeInt(profit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TechnicianEntity> {
            override fun createFromParcel(parcel: Parcel): TechnicianEntity {
                // Arguments are positional and follow the write order. The !! holds for parcels
                // from writeToParcel, which only writes non-null strings.
                return TechnicianEntity(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TechnicianEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
