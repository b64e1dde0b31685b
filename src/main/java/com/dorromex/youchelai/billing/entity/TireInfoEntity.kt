/*
 * Describes a tire's type, width, ratio and wheel diameter. Gson fills it from JSON under the
 * serialized names, and it is passed between components as a Parcelable of four ints that are
 * written and read in one fixed order.
 */
package com.dorromex.youchelai.billing.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class TireInfoEntity(
    @SerializedName(value = "type")
    var tireType: Int = 0,
    @SerializedName(value = "width")
    var width: Int = 0,
    @SerializedName(value = "ratio")
    var ratio: Int = 0,
    @SerializedName(value = "wheel_diameter")
    var diameter: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TireInfoEntity> = Creator()
    }

    class Creator : Parcelable.Creator<TireInfoEntity> {
        /**
         * Always builds a plain TireInfoEntity, so a subclass instance sent through a Parcel comes
         * back as the base class carrying only these four values.
         */
        override fun createFromParcel(`in`: Parcel): TireInfoEntity =
            TireInfoEntity(
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt(),
                `in`.readInt()
            )

        override fun newArray(size: Int): Array<TireInfoEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tireType)
        dest.writeInt(width)
        dest.writeInt(ratio)
        dest.writeInt(diameter)
    }
}
