/*
 * Holds a depth value and a list of image strings and flattens both into an Android Parcel, whose
 * constructor must read fields in the same order writeToParcel writes them.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

data class FigureDeepnessParam(var deepness: Float = 0f, var images: ArrayList<String> = arrayListOf()): Parcelable {
    /**
     * Reads the float, then the list; the !! holds because images is non-null, so a null list is
     * never written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(deepness)
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FigureDeepnessParam> {

            override fun createFromParcel(parcel: Parcel): FigureDeepnessParam {
                return FigureDeepnessParam(parcel)
            }

            override fun newArray(size: Int): Array<FigureDeepnessParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
