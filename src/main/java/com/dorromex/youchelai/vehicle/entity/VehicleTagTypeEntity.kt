/*
 * Groups a list of tags under one numeric type. It is parcelled as the type, then the tag count,
 * then each tag as a nested Parcelable. TagTypeCreator reads the count and rebuilds exactly that
 * many tags.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

data class VehicleTagTypeEntity(
        var type: Int = 0,//标签类型
        var list: ArrayList<VehicleTagEntity> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(list.size)
        for (item in list) {
            // writeParcelable records each tag's class name before its fields, so the reader needs
            // a class loader to rebuild it.
            dest.writeParcelable(item, flags)
        }
    }

    class TagTypeCreator : Parcelable.Creator<VehicleTagTypeEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleTagTypeEntity {
            val type = parcel.readInt()
            val size = parcel.readInt()
            // The capacity is set from the parcelled count to avoid regrowing the list.
            val list: ArrayList<VehicleTagEntity> = ArrayList(size)
            for (i in 0 until size) {
                // This class's loader resolves the VehicleTagEntity class; `!!` throws if a null
                // entry is read.
                list.add(parcel.readParcelable(VehicleTagTypeEntity::class.java.classLoader)!!)
            }
            return VehicleTagTypeEntity(type,
                    list)
        }

        override fun newArray(size: Int): Array<VehicleTagTypeEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleTagTypeEntity> = TagTypeCreator()
    }
}
