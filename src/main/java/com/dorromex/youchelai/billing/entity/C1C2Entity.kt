/*
 * Carries the c1 and c2 ids from JSON plus a c3 id, and moves all three through a Parcel in the
 * fixed order c1, c2, c3.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class C1C2Entity(@SerializedName("c1_id") var c1Id: Int = 0, @SerializedName("c2_id") var c2Id: Int = 0) : Parcelable {
    /** The service (c3) to locate in its category, where the chain is used as a target. */
    @SerializedName("c3_id")
    var c3Id: Int = 0


    class C1C2EntityCreator : Parcelable.Creator<C1C2Entity> {
        override fun createFromParcel(parcel: Parcel): C1C2Entity {
            // Arguments are evaluated left to right, so the first int becomes c1Id. c3Id is set
            // afterwards because it sits outside the constructor, which also keeps it out of the
            // data class's equals and copy.
            return C1C2Entity(parcel.readInt(), parcel.readInt()).also { it.c3Id = parcel.readInt() }
        }

        override fun newArray(size: Int): Array<C1C2Entity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c1Id)
        parcel.writeInt(c2Id)
        parcel.writeInt(c3Id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<C1C2Entity> = C1C2EntityCreator()
    }
}
