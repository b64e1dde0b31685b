/*
 * Holds an auto-billing configuration parsed by Gson: a state, the default billing service id
 * (read from the "billing_service" key) and lists of services and devices. Only Service is
 * Parcelable, so only single services can be passed through a Bundle or Intent; Device stays a
 * plain data class.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class WashAutoBillingConfigEntity(
    var state: Int = 0,
    @SerializedName("billing_service") var defaultService: Int = 0,
    var service: ArrayList<Service> = arrayListOf(),
    var device: ArrayList<Device> = arrayListOf(),
) {
    data class Service(
        var id: Int = 0,
        var name: String = "",
        var desc: String = "",
        var icon: String = "",
        var state: Int = 0,
        var isSelected: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Writes the six fields in the fixed order id, name, desc, icon, state, isSelected, and
         * stores isSelected as 1 or 0; createFromParcel must read in the same order, so a new
         * field means changing both.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(id)
            writeString(name)
            writeString(desc)
            writeString(icon)
            writeInt(state)
            writeInt(if (isSelected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service {
                // The !! on readString holds because writeToParcel only writes non-null Strings;
                // any nonzero int read back counts as selected.
                return Service(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    desc = parcel.readString()!!,
                    icon = parcel.readString()!!,
                    state = parcel.readInt(),
                    isSelected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Device(
        var id: Int = 0,
        var sn: String = "",
        @SerializedName("shop_location") var shopLocation: String = "",
        var state: Int = 0
    )
}
