/*
 * Carries the fields of a coupon availability query, mapped from snake_case JSON keys by Gson, and
 * lets it pass between Android components as a Parcelable. writeToParcel emits seven ints, then a
 * commodity count, then the five ints of each nested CommodityEntity inline.
 * CREATOR.createFromParcel reads them back in exactly that order, so the writer and the reader
 * must be changed together.
 */
package com.dorromex.youchelai.coupon.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AvailableCouponParam(
    @SerializedName("c3_id") var c3Id: Int = 0,
    var pricing: Int = 0,
    @SerializedName("man_hour_cost") var manHourCost: Int = 0,
    var num: Int = 0,
    var price: Int = 0,
    @SerializedName("item_id") var itemId: Int = 0,
    @SerializedName("is_contains_goods") var isContainsGoods: Int = 0,
    var commodity: ArrayList<CommodityEntity> = arrayListOf(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(c3Id)
        parcel.writeInt(pricing)
        parcel.writeInt(manHourCost)
        parcel.writeInt(num)
        parcel.writeInt(price)
        parcel.writeInt(itemId)
        parcel.writeInt(isContainsGoods)
        // The count is written first so createFromParcel knows how many entries follow; an empty
        // list writes only 0.
        parcel.writeInt(commodity.size)
        commodity.forEach {
            // Each entry is written without a type header, which is why the reader calls
            // CommodityEntity.createFromParcel directly instead of readParcelable. Two commodities
            // add 1 + 2 × 5 = 11 ints after the seven scalars.
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableCouponParam> {
        override fun createFromParcel(parcel: Parcel): AvailableCouponParam {
            return AvailableCouponParam(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                arrayListOf<CommodityEntity>().apply {
                    // Reads the count written by writeToParcel and consumes that many five-int
                    // entries; a count of 0 leaves the list empty.
                    repeat(parcel.readInt()) {
                        add(CommodityEntity.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<AvailableCouponParam?> {
            return arrayOfNulls(size)
        }
    }

    data class CommodityEntity(
        var id: Int = 0,
        @SerializedName("brand_id") var brandId: Int = 0,
        @SerializedName("series_id") var seriesId: Int = 0,
        var num: Int = 0,
        var price: Int = 0
    ) : Parcelable {
        /**
         * The field order here must match the positional constructor arguments in createFromParcel
         * below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(brandId)
            parcel.writeInt(seriesId)
            parcel.writeInt(num)
            parcel.writeInt(price)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommodityEntity> {
            override fun createFromParcel(parcel: Parcel): CommodityEntity {
                return CommodityEntity(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CommodityEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
