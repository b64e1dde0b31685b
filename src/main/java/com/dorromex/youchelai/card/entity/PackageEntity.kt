/*
 * Holds three integer package flags, two mapped from JSON keys through Gson's SerializedName and
 * choose set locally, and carries them across a Parcel as three ints in declaration order, which
 * createFromParcel reads back by position.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackageEntity(
    @SerializedName("fixed_package")
    var fixedPackage: Int = 1,
    @SerializedName("all_package")
    var allPackage: Int = 0,
    var choose: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * ServiceEntity calls this directly and then reads with PackageEntity.CREATOR, so this write
     * order and the read order must stay identical.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fixedPackage)
        dest.writeInt(allPackage)
        dest.writeInt(choose)
    }

    companion object CREATOR : Parcelable.Creator<PackageEntity> {
        override fun createFromParcel(parcel: Parcel): PackageEntity {
            return PackageEntity(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PackageEntity?> {
            return arrayOfNulls(size)
        }
    }
}
