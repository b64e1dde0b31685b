/*
 * Carries a badge with its list of services across an Android Parcel and back. The outer writer
 * emits id, name and the service count, then each service's fields in place. The outer creator
 * reads them in that same order and hands each nested record to the service creator. Writes and
 * reads must stay aligned field for field.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable

data class StaffBadgeEntity(
    var id: Int = 0,
    var name: String = "",
    var service: ArrayList<ServiceEntity> = arrayListOf()
) : Parcelable {
    data class ServiceEntity(
        var id: Int = 0,
        var name: String = "",
        var icon: String = "",
        var get: Boolean = false
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ServiceEntity> {
            override fun createFromParcel(parcel: Parcel): ServiceEntity {
                return ServiceEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ServiceEntity?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(icon)
            // The boolean is sent as an int: 1 for true, 0 for false. The reader treats any
            // nonzero value as true.
            parcel.writeInt(if (get) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The count goes first so the creator knows how many groups of id, name, icon and flag
        // follow; for example, 2 means two such groups.
        parcel.writeInt(service.size)
        service.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StaffBadgeEntity> {
        override fun createFromParcel(parcel: Parcel): StaffBadgeEntity {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val service = ArrayList<ServiceEntity>(size)
            repeat(size) {
                service.add(ServiceEntity.createFromParcel(parcel))
            }
            return StaffBadgeEntity(id, name, service)
        }

        override fun newArray(size: Int): Array<StaffBadgeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
