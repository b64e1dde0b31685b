/*
 * Carries one product with its count and prices, parsed by Gson and passed as a Parcelable, and
 * tells callers which optional prices apply. The seven fields go into the Parcel in declaration
 * order. The private constructor reads them back by position in that same order.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommodityEntity(
    var id: Int = 0,
    var name: String = "",
    var num: Int = 0,
    // 原价
    var price: Int = 0,
    // 会员价
    @SerializedName("member_price")
    var memberPrice: Int = 0,
    // 系列id
    @SerializedName("series_id")
    var seriesId: Int = 0,
    // 特惠价格
    @SerializedName("special_price")
    var specialPrice: Int = -1,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommodityEntity> {
            override fun createFromParcel(parcel: Parcel): CommodityEntity {
                return CommodityEntity(parcel)
            }

            override fun newArray(size: Int): Array<CommodityEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(num)
        dest.writeInt(price)
        dest.writeInt(memberPrice)
        dest.writeInt(seriesId)
        dest.writeInt(specialPrice)
    }

    override fun describeContents() = 0

    /**
     * The default memberPrice of 0 counts as present; only a negative value reports no member
     * price.
     */
    fun hasMemberPrice() = memberPrice >= 0

    /**
     * The default -1 marks an absent special price, so a special price of 0 still reports true.
     */
    fun hasSpecialPrice() = specialPrice != -1
}
