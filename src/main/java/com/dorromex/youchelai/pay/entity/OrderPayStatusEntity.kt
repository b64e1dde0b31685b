/*
 * Carries whether an order has been paid and its pay mode, which Gson reads from the JSON key
 * "payed_type". The object is Parcelable, so it can be passed between components.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderPayStatusEntity(var payed: Boolean = false,
                           @SerializedName("payed_type")
                           var payMode: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (payed) 1 else 0)
        dest.writeInt(payMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPayStatusEntity> = OrderPayStatusParcelCreator()
    }

    class OrderPayStatusParcelCreator : Parcelable.Creator<OrderPayStatusEntity> {

        override fun createFromParcel(parcel: Parcel): OrderPayStatusEntity {
            // The left-to-right argument order reads payed first and payMode second, matching
            // writeToParcel. Any nonzero value is read back as paid.
            return OrderPayStatusEntity(parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<OrderPayStatusEntity?> {
            return arrayOfNulls(size)
        }
    }
}
