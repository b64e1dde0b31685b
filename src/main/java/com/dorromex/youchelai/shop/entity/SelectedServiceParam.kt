/*
 * Holds one chosen service item: its three category levels, product, spec name, price, shared
 * flag, number and time added. Gson maps it from snake_case JSON keys, and it travels between
 * Android components as a Parcelable. writeToParcel writes the twelve fields in declaration order.
 * The creator reads them back positionally into the constructor, so the two lists must always
 * change together.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SelectedServiceParam(
    // 1级服务ID
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    // 2级服务ID
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    // 3级服务ID
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    // 3级服务名称
    @SerializedName("c3_name")
    var c3Name: String = "",
    // 服务图标
    @SerializedName("icon")
    var icon: String = "",
    // 商品ID
    @SerializedName("item_id")
    var itemId: Int = 0,
    // 商品名称
    @SerializedName("item_name")
    var itemName: String = "",
    // 规格名称
    @SerializedName("name")
    var specName: String = "",
    // 价格
    @SerializedName("pricing")
    var pricing: Int = 0,
    // 是否共享
    @SerializedName("shared")
    var shared: Int = 0,
    // 服务号码
    @SerializedName("number")
    var number: String = "",
    // 添加时间
    @SerializedName("timestamp")
    var timestamp: Long = 0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order must mirror the read order in createFromParcel. Swapping pricing and shared here
     * would not fail; it would silently exchange their values, since both are Int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeInt(c2Id)
        dest.writeInt(c3Id)
        dest.writeString(c3Name)
        dest.writeString(icon)
        dest.writeInt(itemId)
        dest.writeString(itemName)
        dest.writeString(specName)
        dest.writeInt(pricing)
        dest.writeInt(shared)
        dest.writeString(number)
        dest.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedServiceParam> = SelectedServiceParamCreator()
    }

    class SelectedServiceParamCreator : Parcelable.Creator<SelectedServiceParam> {
        /**
         * Each read fills the next constructor parameter in order. The !! after readString throws
         * a NullPointerException if a null string comes back, instead of storing null in a
         * non-null field.
         */
        override fun createFromParcel(parcel: Parcel) =
            SelectedServiceParam(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )

        override fun newArray(size: Int) = arrayOfNulls<SelectedServiceParam?>(size)
    }
}
