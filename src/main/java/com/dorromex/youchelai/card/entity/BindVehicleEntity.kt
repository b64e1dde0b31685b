/*
 * Describes a bound vehicle by its plate, brand icon, style name and a selection flag used for
 * choosing. Gson maps the snake_case names, and the parcel carries the fields in declaration
 * order.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @description 车牌实体
 * @param plateNo 车牌号
 * @param brandIcon 品牌图标
 * @param styleName 车型
 * @param isSelected 是否选中
 */
data class BindVehicleEntity(
    @SerializedName("plate_no")
    var plateNo: String = "",
    @SerializedName("brand_icon")
    var brandIcon: String = "",
    @SerializedName("style_name")
    var styleName: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel and treats any non-zero int as selected.
     */
    constructor(parcel: Parcel) : this(
        plateNo = parcel.readString()!!,
        brandIcon = parcel.readString()!!,
        styleName = parcel.readString()!!,
        isSelected = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plateNo)
        parcel.writeString(brandIcon)
        parcel.writeString(styleName)
        // The flag is stored as an int, 1 or 0, and the constructor above turns it back into a
        // Boolean.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindVehicleEntity> {
        override fun createFromParcel(parcel: Parcel): BindVehicleEntity {
            return BindVehicleEntity(parcel)
        }

        override fun newArray(size: Int): Array<BindVehicleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
