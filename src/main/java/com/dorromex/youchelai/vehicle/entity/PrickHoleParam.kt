/*
 * Holds an integer nail value with depth and angle floats and flattens them into an Android Parcel
 * for passing between components.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

data class PrickHoleParam(var nail: Int = 0, var deepness: Float = 0f, var angle: Float = 0f): Parcelable {
    /**
     * Reads int, float, float in writeToParcel order; swapping the two float reads would silently
     * exchange deepness and angle, since both take the same width in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nail)
        parcel.writeFloat(deepness)
        parcel.writeFloat(angle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrickHoleParam> {

            override fun createFromParcel(parcel: Parcel): PrickHoleParam {
                return PrickHoleParam(parcel)
            }

            override fun newArray(size: Int): Array<PrickHoleParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
