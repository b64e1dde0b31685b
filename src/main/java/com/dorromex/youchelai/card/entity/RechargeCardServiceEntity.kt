/*
 * Holds a list of service names and an integer discount, read from JSON through Gson's serialized
 * names and passed between Android components as a Parcelable.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RechargeCardServiceEntity(
    @SerializedName("service_name")
    var serviceName: ArrayList<String> = ArrayList(),
    @SerializedName("discount")
    var discount: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(serviceName)
        dest.writeInt(discount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RechargeCardServiceEntity> {
            override fun createFromParcel(parcel: Parcel): RechargeCardServiceEntity {
                // Reads the fields in the order writeToParcel wrote them, the list first and then
                // the discount, so changing the order on either side alone would misread the
                // parcel.
                return RechargeCardServiceEntity(parcel.createStringArrayList()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<RechargeCardServiceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
