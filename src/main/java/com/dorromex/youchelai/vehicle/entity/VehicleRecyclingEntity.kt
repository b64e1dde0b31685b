/*
 * Holds one vehicle recycling record so it can be passed between Android components in a Parcel.
 * writeToParcel writes the id and then seven strings, and RecyclingCreator, exposed as CREATOR,
 * reads them back in that same order. isSelected is not written, so a copy rebuilt from a Parcel
 * always starts unselected.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable

//车辆回收实体
class VehicleRecyclingEntity(
        var id: Int = 0,
        var sf: String = "",
        var hphm: String = "",//车牌号码
        var brandImg: String = "",
        var modelName: String = "",
        var user: String = "",
        var createdAt: String = "",
        var reason: String = ""
) : Parcelable {
    /**
     * Recomputed on every read by joining sf and hphm with no separator, e.g. sf "A" and hphm
     * "12345" give "A12345".
     */
    val plateNo: String
            get() {
                return sf + hphm
            }
    var isSelected = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or every later field
     * shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(sf)
        dest.writeString(hphm)
        dest.writeString(brandImg)
        dest.writeString(modelName)
        dest.writeString(user)
        dest.writeString(createdAt)
        dest.writeString(reason)
    }

    class RecyclingCreator : Parcelable.Creator<VehicleRecyclingEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleRecyclingEntity {
            // Each `!!` throws NullPointerException if the Parcel holds a null string at that
            // position.
            return VehicleRecyclingEntity(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VehicleRecyclingEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleRecyclingEntity> = RecyclingCreator()
    }
}
