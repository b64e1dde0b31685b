/*
 * Holds the parameters for an order's service item, including a nested TireInfoEntity and a share
 * flag. Gson maps its JSON keys through @SerializedName, so orderId is read from "order_sn".
 * writeToParcel writes strings, ints and the nested parcelable in a fixed sequence, and CREATOR
 * reads them back in that same sequence.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImproveCommodityParam(
    @SerializedName("order_sn") var orderId: String = "",
    @SerializedName("c3_id") var c3Id: Int = 0,
    @SerializedName("service_id") var serviceId: Int = 0,
    @SerializedName("service_name") var serviceName: String = "",
    @SerializedName("man_hour_total_cost") var manHourTotalCost: Int = 0,
    @SerializedName("is_contains_goods") var isContainsGoods: Int = 0,
    var selectedTire: TireInfoEntity = TireInfoEntity(),
    var share: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImproveCommodityParam> = object : Parcelable.Creator<ImproveCommodityParam> {

            // This method assumes the Parcel was written by writeToParcel. Each !! throws a
            // NullPointerException if a string or the tire object comes back null, which cannot
            // happen for values this class writes, since the fields are non-null.
            override fun createFromParcel(parcel: Parcel): ImproveCommodityParam {
                return ImproveCommodityParam(
                    orderId = parcel.readString()!!,
                    c3Id = parcel.readInt(),
                    serviceId = parcel.readInt(),
                    serviceName = parcel.readString()!!,
                    manHourTotalCost = parcel.readInt(),
                    isContainsGoods = parcel.readInt(),
                    selectedTire = parcel.readParcelable<TireInfoEntity>(ImproveCommodityParam::class.java.classLoader)!!,
                    share = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ImproveCommodityParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here defines the layout: orderId, c3Id, serviceId, serviceName, manHourTotalCost,
     * isContainsGoods, selectedTire, share.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(c3Id)
        dest.writeInt(serviceId)
        dest.writeString(serviceName)
        dest.writeInt(manHourTotalCost)
        dest.writeInt(isContainsGoods)
        // writeParcelable records the object's class along with its content, which is why the
        // reader needs a class loader.
        dest.writeParcelable(selectedTire, flags)
        dest.writeInt(share)
    }
}
