/*
 * Holds the name and icon of one service in an order and parcels them as two strings, which are
 * read back in the same sequence. OrderItemEntity embeds these records inline in its own parcel
 * through CREATOR.
 */
package com.dorromex.youchelai.order.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrderServiceEntity(
    @SerializedName("service_name")
    var name: String = "",
    var icon: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(icon)
    }

    class OrderServiceCreator : Parcelable.Creator<OrderServiceEntity> {
        override fun createFromParcel(parcel: Parcel): OrderServiceEntity {
            // Arguments are read left to right, so name is read before icon, matching
            // writeToParcel. Either !! fails if that string was written as null.
            return OrderServiceEntity(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OrderServiceEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderServiceEntity> = OrderServiceCreator()
    }
}
