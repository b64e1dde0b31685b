/*
 * Describes a shop that sells a package. Gson fills shopId, shopName and shopAddress, while
 * isSelected has no serialized name and so maps only by its own field name. The parcel round trip
 * writes and reads shopId, shopName, shopAddress and isSelected in that order.
 */
package com.dorromex.youchelai.member.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 套餐售卖的门店
 */
data class ShopEntity(
    @SerializedName("shop_id")
    var shopId: Int = 0,
    @SerializedName("shop_name")
    var shopName: String = "",
    @SerializedName("shop_address")
    var shopAddress: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(shopId)
        dest.writeString(shopName)
        dest.writeString(shopAddress)
        // The Boolean is stored as an Int, 1 for true and 0 for false. The creator turns any
        // non-zero value back into true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopEntity> = ShopEntityCreator()
    }

    class ShopEntityCreator : Parcelable.Creator<ShopEntity> {
        override fun createFromParcel(parcel: Parcel): ShopEntity {
            return ShopEntity(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ShopEntity?> {
            return arrayOfNulls(size)
        }

    }
}
