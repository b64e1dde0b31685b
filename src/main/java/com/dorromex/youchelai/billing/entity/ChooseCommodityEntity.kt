/*
 * Bundles an order number, a service id, a man-hour total, the chosen commodities and the selected
 * tyre, and parcels them field by field. writeToParcel and createFromParcel must keep the same
 * order: string, two ints, commodity count, each commodity, then the tyre.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChooseCommodityEntity(
      @SerializedName("order_sn") var orderId: String = ""
    , @SerializedName("service_id") var serviceId: Int = 0
    , @SerializedName("man_hour_total_cost") var manHourTotalCost: Int = 0
    , var commodity: ArrayList<ConfirmCommodityEntity> = arrayListOf()
    , var selectedTire: TireInfoEntity = TireInfoEntity()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChooseCommodityEntity> = ChooseCommodityEntityCreator()
    }

    class ChooseCommodityEntityCreator : Parcelable.Creator<ChooseCommodityEntity> {
        override fun createFromParcel(parcel: Parcel) = ChooseCommodityEntity(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            ArrayList<ConfirmCommodityEntity>().apply {
                // The count written first tells how many commodities follow; an empty list writes
                // 0 and reads back empty.
                repeat(parcel.readInt()) {
                    add(ConfirmCommodityEntity.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readParcelable<TireInfoEntity>(ChooseCommodityEntity::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<ChooseCommodityEntity?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeInt(serviceId)
        parcel.writeInt(manHourTotalCost)
        parcel.writeInt(commodity.size)
        commodity.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(selectedTire, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
