/*
 * Carries a reservation order's id, its start and end times and its service name, which Gson fills
 * from the serialized JSON keys. It is passed between Android components as a Parcelable, so its
 * write order and read order must agree.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LastOrderEntity(
    @SerializedName("order_sn")
    var orderId: String = "",
    @SerializedName("reservation_start")
    var startTime: Long = 0L,
    @SerializedName("reservation_end")
    var endTime: Long = 0L,
    @SerializedName("service_name")
    var serviceName: String = ""
): Parcelable {
    override fun describeContents() = 0

    /**
     * Parcels are read by position, so createFromParcel must read these four values in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(serviceName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastOrderEntity> {
            override fun createFromParcel(parcel: Parcel) = LastOrderEntity(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LastOrderEntity>(size)
        }
    }
}
