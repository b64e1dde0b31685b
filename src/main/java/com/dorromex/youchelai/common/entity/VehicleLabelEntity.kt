/*
 * Vehicle label with type, name and count, written to a Parcel as int, string, int and read back
 * in that order by the Parcel constructor.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 车辆标签
 */
data class VehicleLabelEntity(
    // 标签类型
    var type: Int = 0,

    // 标签名称
    var name: String = "",

    // 数量
    var num: Int = 0
) : Parcelable {

    /**
     * Throws if the string read is null; writeToParcel writes only the non-null name.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeInt(num)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VehicleLabelEntity> {
        override fun createFromParcel(parcel: Parcel) = VehicleLabelEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<VehicleLabelEntity>(size)
    }
}
