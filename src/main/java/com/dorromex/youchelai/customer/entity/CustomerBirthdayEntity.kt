/*
 * Pairs a customer name with a Long birthday. Gson fills name from the JSON key "customer_name".
 * The entity travels as a Parcelable, with name written before birthday and read back in that
 * order.
 */
package com.dorromex.youchelai.customer.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerBirthdayEntity(
    @SerializedName("customer_name")
    var name: String = "",
    var birthday: Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerBirthdayEntity> {
            // The read order must mirror writeToParcel: a string, then a long.
            override fun createFromParcel(parcel: Parcel): CustomerBirthdayEntity {
                return CustomerBirthdayEntity(
                    parcel.readString()!!,
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<CustomerBirthdayEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(birthday)
    }
}
