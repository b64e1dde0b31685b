/*
 * Carries shop details that Gson fills from JSON, with SerializedName mapping snake_case keys such
 * as shop_name onto properties. The class is Parcelable so it can travel in Intents or Bundles.
 * writeToParcel and createFromParcel share one fixed order of thirteen values, so adding or moving
 * a property needs the same change in both places.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShopInfoEntity(
    var sid: Int = 0,
    @SerializedName("shop_name") var shopName: String = "",
    var logo: String = "",
    var address: String = "",
    @SerializedName("category_short") var categoryShort: ArrayList<String> = arrayListOf(),
    var phone: String = "",
    @SerializedName("amap_longitude") var longitude: Double = 0.0,
    @SerializedName("amap_latitude") var latitude: Double = 0.0,
    var suspend: Int = 0,
    var province: String = "",
    var scope: Int = 0,
    var isSelected: Boolean = false,
    var sort: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(shopName)
        parcel.writeString(logo)
        parcel.writeString(address)
        // Writes the list's length and then its elements; createStringArrayList reads them back
        // into a new ArrayList.
        parcel.writeStringList(categoryShort)
        parcel.writeString(phone)
        // Longitude comes before latitude here, matching both the read order and the constructor's
        // parameter order.
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeInt(suspend)
        parcel.writeString(province)
        parcel.writeInt(scope)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopInfoEntity> {
        override fun createFromParcel(parcel: Parcel): ShopInfoEntity {
            // The arguments are positional, so they must line up with the write order. Swapping
            // two readString calls would put the shopName value into logo without raising any
            // error.
            return ShopInfoEntity(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShopInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
