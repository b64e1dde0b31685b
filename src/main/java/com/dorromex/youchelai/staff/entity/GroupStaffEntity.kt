/*
 * Moves one staff group, with its nested service and technician lists, between Android components
 * by writing it into a Parcel and rebuilding it in the same order. Each list goes in as a count
 * followed by its entries.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupStaffEntity(
    var id: Int = 0,
    var name: String = "",
    @SerializedName("cate_id")
    var cateId: Int = 0,
    var percentage: Int = 0,
    var services: ArrayList<StaffServiceEntity> = arrayListOf(),
    var technicians: ArrayList<GroupDetailsEntity> = arrayListOf(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(cateId)
        dest.writeInt(percentage)
        // The count comes first so that createFromParcel knows how many service records to read
        // before the technician count. For example, a count of 2 means two service records follow,
        // then the technicians' size.
        dest.writeInt(services.size)
        for (entity in services) {
            entity.writeToParcel(dest, flags)
        }
        dest.writeInt(technicians.size)
        for (entity in technicians) {
            entity.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupStaffEntity> = object : Parcelable.Creator<GroupStaffEntity> {
            override fun createFromParcel(parcel: Parcel): GroupStaffEntity {
                // Reads must match writeToParcel's order: id, name, cateId, percentage, then each
                // counted list. Any change in order shifts every later read.
                return GroupStaffEntity(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    ArrayList<StaffServiceEntity>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(StaffServiceEntity.CREATOR.createFromParcel(parcel))
                        }
                    },
                    ArrayList<GroupDetailsEntity>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(GroupDetailsEntity.CREATOR.createFromParcel(parcel))
                        }
                    })
            }

            override fun newArray(size: Int): Array<GroupStaffEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
