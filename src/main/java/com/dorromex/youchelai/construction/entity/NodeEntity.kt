/*
 * Holds one named node with icon, id, level, pid and sort values plus a mutable isSelected flag,
 * and parcels all seven fields in declaration order.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable

class NodeEntity (
    val icon: String,
    val id: Int,
    val level: Int,
    val name: String,
    val pid: Int,
    val sort: Int,
    var isSelected: Boolean = false

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeInt(id)
        dest.writeInt(level)
        dest.writeString(name)
        dest.writeInt(pid)
        dest.writeInt(sort)
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NodeEntity> {
        override fun createFromParcel(parcel: Parcel): NodeEntity {
            // Constructor arguments are evaluated left to right, so the reads follow the write
            // order: icon, id, level, name, pid, sort, then the flag.
            return NodeEntity(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NodeEntity?> {
            return arrayOfNulls(size)
        }
    }



}
