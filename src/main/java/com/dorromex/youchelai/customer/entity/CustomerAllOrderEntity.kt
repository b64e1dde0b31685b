/*
 * Holds one row of a customer's combined order list, with display text, colour resource ids and
 * order identifiers, and makes it Parcelable. writeToParcel writes the ten constructor fields in
 * declaration order. CREATOR reads them back in the same order with matching types, so adding or
 * reordering a field means changing both together.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.common.R

data class CustomerAllOrderEntity(
    var title: String = "",
    var titleColor: Int = R.color.common_black_1F,
    var statusName: String = "",
    var statusColor: Int = R.color.common_black_1F,
    var content: String = "",
    var time: String = "",
    var type: Int = 0,
    var orderSn: String = "",
    var orderStatus: Int = 0,
    var orderId: Int = 0
) : Parcelable {
    companion object {
        /**
         * Values for type; the default type of 0 matches none of them.
         */
        const val TYPE_ORDER = 1
        const val TYPE_CONSTRUCTION = 2
        const val TYPE_QUICK_APPOINTMENT = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerAllOrderEntity> {
            // Each !! holds for parcels written by writeToParcel, since every String field is
            // non-null. A parcel carrying a null string in one of those slots would throw here.
            override fun createFromParcel(parcel: Parcel): CustomerAllOrderEntity {
                return CustomerAllOrderEntity(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            // Returns a null-filled array for the framework to populate.
            override fun newArray(size: Int): Array<CustomerAllOrderEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(titleColor)
        dest.writeString(statusName)
        dest.writeInt(statusColor)
        dest.writeString(content)
        dest.writeString(time)
        dest.writeInt(type)
        dest.writeString(orderSn)
        dest.writeInt(orderStatus)
        dest.writeInt(orderId)
    }
}
