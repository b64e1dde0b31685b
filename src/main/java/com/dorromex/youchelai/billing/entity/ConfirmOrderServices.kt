/*
 * Describes one service line of an order being confirmed: its pricing figures and counts, the
 * commodities and related services it includes, tire details, a customised price, and the ids for
 * the chosen pricing and technician. Gson fills it from JSON through the SerializedName keys, and
 * it travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same order. Adding, removing or reordering a
 * field means changing both together, or every later value is read into the wrong field.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ConfirmOrderServices(
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    var pricing: Int = 0,
    @SerializedName("man_hour_total_cost")
    var manHourTotalCost: Int = 0,
    var num: Int = 0,
    @SerializedName("is_contains_goods")
    var isContainsGoods: Int = 0,
    var commodities: ArrayList<ConfirmCommodityEntity> = ArrayList(),
    @SerializedName("related_services")
    var relatedServices: ArrayList<RelatedServiceEntity> = ArrayList(),
    var tire: TireInfoEntity = TireInfoEntity(),
    var customize: Int = 0,
    @SerializedName("customize_price")
    var customizePrice: Int = 0,
    @SerializedName("customize_desc")
    var customizeDesc: String = "",
    @SerializedName("spec_timestamp")
    var specTimestamp: Long = 0,
    @SerializedName("share_id")
    var shareId: Int = 0,
    @SerializedName("price_id")
    var priceId: Int = 0,
    @SerializedName("investment_id")
    var investmentId: Int = 0,
    @SerializedName("holiday_special_time_price_id")
    var holidaySpecialTimePriceId: Int = 0,
    @SerializedName("technician_price_id")
    var technicianPriceId: Int = 0,
    @SerializedName("technician_id")
    var technicianId: Int = 0,
    @SerializedName("level_id")
    var levelId: Int = 0,
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmOrderServices> {
            override fun createFromParcel(parcel: Parcel): ConfirmOrderServices {
                return ConfirmOrderServices(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    ArrayList<ConfirmCommodityEntity>().apply {
                        // Each list is written as its size followed by that many parcelables, so
                        // the count read here says how many elements follow. For example, two
                        // commodities arrive as 2 followed by two parcelables, and an empty list
                        // is a bare 0.
                        val size = parcel.readInt()
                        repeat(size) {
                            // The class loader of ConfirmOrderServices resolves the element class
                            // named in the parcel, and the !! throws if a null element comes back.
                            add(parcel.readParcelable(ConfirmOrderServices::class.java.classLoader)!!)
                        }
                    },
                    ArrayList<RelatedServiceEntity>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readParcelable(ConfirmOrderServices::class.java.classLoader)!!)
                        }
                    },
                    parcel.readParcelable(ConfirmOrderServices::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<ConfirmOrderServices?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c3Id)
        dest.writeInt(pricing)
        dest.writeInt(manHourTotalCost)
        dest.writeInt(num)
        dest.writeInt(isContainsGoods)
        // The size goes out before the elements so that createFromParcel knows how many to read
        // back.
        dest.writeInt(commodities.size)
        commodities.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(relatedServices.size)
        relatedServices.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(tire, flags)
        dest.writeInt(customize)
        dest.writeInt(customizePrice)
        dest.writeString(customizeDesc)
        // specTimestamp is the only Long field, so on the reading side it pairs with readLong
        // rather than readInt.
        dest.writeLong(specTimestamp)
        dest.writeInt(shareId)
        dest.writeInt(priceId)
        dest.writeInt(investmentId)
        dest.writeInt(holidaySpecialTimePriceId)
        dest.writeInt(technicianPriceId)
        dest.writeInt(technicianId)
        dest.writeInt(levelId)
    }
}
