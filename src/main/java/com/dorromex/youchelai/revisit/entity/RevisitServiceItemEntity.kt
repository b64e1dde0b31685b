/*
 * Holds one item id with its c3 parent id as Gson-mapped fields and parcels them as two ints, item
 * id first.
 */
package com.dorromex.youchelai.revisit.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RevisitServiceItemEntity(
    @SerializedName("item_id")
    var itemId: Int = 0,
    @SerializedName("c3_id")
    var parentId: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // RevisitRuleServicesEntity writes items inline through this method and reads them back
        // via CREATOR, so these two ints must stay in step with createFromParcel.
        parcel.writeInt(itemId)
        parcel.writeInt(parentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RevisitServiceItemEntity> = RevisitServiceItemEntityCreator()
    }

    class RevisitServiceItemEntityCreator :
        Parcelable.Creator<RevisitServiceItemEntity> {
        override fun createFromParcel(parcel: Parcel): RevisitServiceItemEntity {
            // Kotlin evaluates arguments left to right, so the first int read becomes itemId and
            // the second becomes parentId, matching the write order.
            return RevisitServiceItemEntity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RevisitServiceItemEntity?> {
            return arrayOfNulls<RevisitServiceItemEntity>(size)
        }
    }
}
