/*
 * Groups a unity value with a list of service rules. It parcels them as the int, then the list
 * size, then each service written by its own writeToParcel.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable

data class RevisitRuleEntity(
    var unity: Int = 0,
    var services: ArrayList<RevisitRuleServicesEntity> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unity)
        parcel.writeInt(services.size)
        services.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RevisitRuleEntity> {

        override fun createFromParcel(parcel: Parcel): RevisitRuleEntity {
            val unity = parcel.readInt()
            val services = arrayListOf<RevisitRuleServicesEntity>()
            // The stored count sets how many service records are read. For example, a size of 2
            // makes two nested createFromParcel calls, and each call moves the Parcel past one
            // record.
            val size = parcel.readInt()
            repeat(size) {
                services.add(RevisitRuleServicesEntity.CREATOR.createFromParcel(parcel))
            }
            return RevisitRuleEntity(unity, services)
        }

        override fun newArray(size: Int): Array<RevisitRuleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
