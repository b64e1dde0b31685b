/*
 * Holds one vehicle tag, with Gson mapping the snake_case JSON keys to these properties. Android's
 * Parcel carries all ten fields in a fixed order, and TagCreator, exposed as CREATOR, reads them
 * back in that order. isCreated compares the two timestamps to tell whether the tag was ever
 * changed after it was added.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleTagEntity(
        var id: Int = 0,//标签id
        var name: String = "",//标签名
        var weight: Int = 0,//标签权重
        @SerializedName("is_like")
        var isLike: Boolean = false,//喜好禁忌
        @SerializedName("employee_id")
        var employeeId: Int = 0,//添加标签员工id
        @SerializedName("employee_name")
        var employeeName: String = "",//添加标签员工name
        @SerializedName("created_time")
        var createdTime: Long = 0,//添加标签时间
        @SerializedName("updated_time")
        var updatedTime: Long = 0,//修改标签时间
        var count: Int = 0,//标签出现次数
        var isSelected: Boolean = false//用户自己标签是否被选中
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(weight)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeInt(employeeId)
        dest.writeString(employeeName)
        dest.writeLong(createdTime)
        dest.writeLong(updatedTime)
        dest.writeInt(count)
        // isSelected is parcelled too, so a rebuilt tag keeps its selection state.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    /**
     * True only when both timestamps are equal, including a default tag where both are 0; a tag
     * updated later, e.g. created 100 and updated 200, gives false.
     */
    fun isCreated(): Boolean {
        return createdTime == updatedTime
    }

    class TagCreator : Parcelable.Creator<VehicleTagEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleTagEntity {
            // The arguments follow writeToParcel exactly, int, string, int, bool-as-int and so on,
            // so reading out of order would misread every value after it.
            return VehicleTagEntity(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VehicleTagEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleTagEntity> = TagCreator()
    }
}
