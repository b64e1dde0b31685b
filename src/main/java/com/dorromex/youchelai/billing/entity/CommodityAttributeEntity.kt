/*
 * Holds three attribute strings read from JSON plus three extra values set on the object, and
 * parcels only the three strings, in the order viscosity, useLevel, level.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class CommodityAttributeEntity(var viscosity: String = ""
                                    , @SerializedName("use_level") var useLevel: String = ""
                                    , var level: String = "") : Parcelable {

    /** The man-hour cost of the goods, the goods flag and the tyre size, as the vehicle index pages set them (not parcelled). */
    var manHourTotalCost: Int = 0
    var isContainsGoods: Int = 0
    var tire: String = ""

    /**
     * This order must match the reads in the creator below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(viscosity)
        dest.writeString(useLevel)
        dest.writeString(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CommodityAttributeEntityCreator : android.os.Parcelable.Creator<CommodityAttributeEntity> {
        override fun createFromParcel(parcel: Parcel): CommodityAttributeEntity {
            // Always builds a plain CommodityAttributeEntity, so an instance of a subclass comes
            // back as the base type with only the three strings restored; a null string read
            // throws.
            return CommodityAttributeEntity(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CommodityAttributeEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommodityAttributeEntity> = CommodityAttributeEntityCreator()
    }
}
