/*
 * Carries one revisit rule (a service name, three lists of category ids, its item entries, and
 * shared and day values) filled from JSON keys by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes each list as a count followed by its entries, and the nested
 * creator reads everything back in that same order, so the two methods must change together.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RevisitRuleServicesEntity(
    @SerializedName("service_name")
    var serviceName: String = "",
    @SerializedName("c1_id")
    var c1Id: ArrayList<Int> = ArrayList(),
    @SerializedName("c2_id")
    var c2Id: ArrayList<Int> = ArrayList(),
    @SerializedName("c3_id")
    var c3Id: ArrayList<Int> = ArrayList(),
    @SerializedName("item")
    var c4Id: ArrayList<RevisitServiceItemEntity> = ArrayList(),
    var shared: Int = 0,
    var day: Int = 0
) : Parcelable {
    /** A rule row's state; the rule page makes new rows with 1. Not in the parcel. */
    var status: Int = 0

    /**
     * Field order here is the parcel layout: name, then the c1, c2, c3 and item lists each as size
     * then entries, then shared and day; for example c1Id [4, 7] is written as 2, 4, 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceName)
        parcel.writeInt(c1Id.size)
        c1Id.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(c2Id.size)
        c2Id.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(c3Id.size)
        c3Id.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(c4Id.size)
        c4Id.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(shared)
        parcel.writeInt(day)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevisitRuleServicesEntity> = RevisitRuleServicesEntityCreator()
    }

    class RevisitRuleServicesEntityCreator :
        Parcelable.Creator<RevisitRuleServicesEntity> {
        override fun createFromParcel(parcel: Parcel): RevisitRuleServicesEntity {
            // serviceName is a non-null String when written, so the !! only throws on a parcel
            // that writeToParcel did not produce.
            val serviceName = parcel.readString()!!
            val c1Size = parcel.readInt()
            // Each count presizes its list and drives repeat, so a count of zero gives an empty
            // list and reads no entries.
            val c1Id = ArrayList<Int>(c1Size)
            repeat(c1Size) { c1Id.add(parcel.readInt()) }
            val c2Size = parcel.readInt()
            val c2Id = ArrayList<Int>(c2Size)
            repeat(c2Size) { c2Id.add(parcel.readInt()) }
            val c3Size = parcel.readInt()
            val c3Id = ArrayList<Int>(c3Size)
            repeat(c3Size) { c3Id.add(parcel.readInt()) }
            // Items are written inline without a type marker, so they are read back with the item creator directly
            val c4Size = parcel.readInt()
            val c4Id = ArrayList<RevisitServiceItemEntity>(c4Size)
            repeat(c4Size) { c4Id.add(RevisitServiceItemEntity.CREATOR.createFromParcel(parcel)) }
            val shared = parcel.readInt()
            val day = parcel.readInt()
            // The rebuilt object takes status 0 from its initializer, and because status sits
            // outside the constructor it is also left out of equals, hashCode and copy.
            return RevisitRuleServicesEntity(serviceName, c1Id, c2Id, c3Id, c4Id, shared, day)
        }

        override fun newArray(size: Int): Array<RevisitRuleServicesEntity?> {
            return arrayOfNulls<RevisitRuleServicesEntity>(size)
        }
    }
}
