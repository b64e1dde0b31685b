/*
 * Holds one service's name and icon for an order, read from JSON with name mapped from
 * service_name, and passed through a Parcel as two strings.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderServiceEntity(
    @SerializedName("service_name")
    var name: String = "",
    var icon: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderServiceEntity> =
            object : Parcelable.Creator<OrderServiceEntity> {
                override fun createFromParcel(source: Parcel): OrderServiceEntity {
                    // Reads name then icon, the order writeToParcel uses; OrderItemEntity also
                    // calls this directly for each nested service, so the layout must stay in step
                    // there too.
                    return OrderServiceEntity(
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<OrderServiceEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
