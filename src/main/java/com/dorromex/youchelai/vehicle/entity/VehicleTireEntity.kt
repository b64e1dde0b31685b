/*
 * Holds a vehicle's plate number, mileage and tire inspection records. A new entity fills its
 * tires from TireListProvider.defaultTires(). Tires are parcelled inline after a count and are
 * read back through TireInspectInfoEntity.CREATOR.
 */
package com.dorromex.youchelai.vehicle.entity

import android.os.Parcel
import android.os.Parcelable
import com.dorromex.youchelai.vehicle.tool.TireInspectUtils as TireListProvider

data class VehicleTireEntity(
        var plateNo: String = "",//车牌号
        var mile: Int = 0,//里程
        var tires: ArrayList<TireInspectInfoEntity> = TireListProvider.defaultTires()// 轮胎记录
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plateNo)
        dest.writeInt(mile)
        dest.writeInt(tires.size)
        // Each tire writes its fields directly with no class header, so the reader must call the
        // tire CREATOR itself rather than readParcelable.
        tires.forEach { it.writeToParcel(dest, flags) }
    }

    class TireCreator : Parcelable.Creator<VehicleTireEntity> {
        override fun createFromParcel(parcel: Parcel): VehicleTireEntity {
            val plateNo = parcel.readString()
            val mile = parcel.readInt()
            // Starts empty instead of taking the default tires, so the rebuilt entity holds
            // exactly the parcelled tires.
            val tires = arrayListOf<TireInspectInfoEntity>()
            // The count is read once when the range is built, e.g. 4 reads four tires.
            for (i in 0 until parcel.readInt()) {
                tires.add(TireInspectInfoEntity.CREATOR.createFromParcel(parcel))
            }
            // `!!` throws if the Parcel held a null plate number.
            return VehicleTireEntity(plateNo!!,
                    mile,
                    tires)
        }

        override fun newArray(size: Int): Array<VehicleTireEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleTireEntity> = TireCreator()
    }
}
