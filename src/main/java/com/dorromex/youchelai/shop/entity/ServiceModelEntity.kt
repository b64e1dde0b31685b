/*
 * Describes one service mode of a shop: business and receive type, city with its area list,
 * service radius and status. It also carries UI flags for selection and a kept earlier status. It
 * is Gson-mapped and Parcelable. Booleans travel as ints and the area list as a string list, read
 * back in the exact write order. scope turns city and areas into one display string.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceModelEntity(
    var id: Int = 0,
    // 营业类型
    @SerializedName("service_type")
    var serviceType: Int = 0,
    // 接收类型
    @SerializedName("receive_type")
    var receiveType: Int = -1,
    // 城市
    var city: String = "",
    // 地区列表
    var area: ArrayList<String> = arrayListOf(),
    // 服务半径
    @SerializedName("service_radius")
    var serviceRadius: Float = -1f,
    // 开启状态
    var status: Int = 0,
    // 是否被选中
    var isSelected: Boolean = false,
    // 原状态
    var oldStatus: Int = 0,
    // 是否选中所有区域
    var isSelectedAllArea: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(serviceType)
        dest.writeInt(receiveType)
        dest.writeString(city)
        dest.writeStringList(area)
        dest.writeFloat(serviceRadius)
        dest.writeInt(status)
        // Booleans are written as 1 or 0; the creator treats any nonzero int as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(oldStatus)
        dest.writeInt(if (isSelectedAllArea) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceModelEntity> = ServiceModelEntityCreator()
    }

    class ServiceModelEntityCreator : Parcelable.Creator<ServiceModelEntity> {
        override fun createFromParcel(parcel: Parcel) =
            ServiceModelEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<ServiceModelEntity?>(size)
    }

    /**
     * 业务范围
     */
    val scope: String
        get() {
            // An empty area list gives an empty scope even when isSelectedAllArea is true, so a
            // city never shows on its own.
            if (area.isEmpty()) {
                return ""
            }

            // Example: city "X" with areas ["a", "b"] gives "Xa/b". With isSelectedAllArea set it
            // gives "X全市", whatever the list holds.
            return if (isSelectedAllArea) {
                "${city}全市"
            } else {
                "${city}${area.joinToString(separator = "/")}"
            }
        }
}
