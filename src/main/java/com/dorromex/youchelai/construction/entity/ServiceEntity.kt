/*
 * Carries c1Id, c2Id, c3Id, c3Name, c3Icon, a list of SkuEntity and a selection flag. Gson maps
 * the JSON keys, and Android components pass it around as a Parcelable. writeToParcel lays the
 * fields out in one fixed order, with the SKU list written as a count followed by each SKU's own
 * fields. The creator reads them back in exactly that order, so both sides must change together.
 */
package com.dorromex.youchelai.construction.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceEntity(
    @SerializedName("c1_id")
    var c1Id: Int = 0,
    @SerializedName("c2_id")
    var c2Id: Int = 0,
    @SerializedName("c3_id")
    var c3Id: Int = 0,
    @SerializedName("c3_name")
    var c3Name: String = "",
    @SerializedName("c3_icon")
    var c3Icon: String = "",
    var skus: ArrayList<SkuEntity> = arrayListOf(),
    var isSelected: Boolean = false,
) :
    Parcelable {
    class ServiceEntityCreator : Parcelable.Creator<ServiceEntity> {
        override fun createFromParcel(source: Parcel): ServiceEntity {
            return ServiceEntity(
                source.readInt(), source.readInt(), source.readInt(), source.readString()!!, source.readString()!!, source.let {
                    // The count written by writeToParcel tells how many SKU records follow. With 2
                    // it reads two SkuEntity blocks, and with 0 it yields an empty list.
                    val size = it.readInt()
                    val output = ArrayList<SkuEntity>(size)
                    for (i in 0 until size) {
                        output.add(SkuEntity.CREATOR.createFromParcel(it))
                    }
                    return@let output
                }, source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServiceEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(c1Id)
        dest.writeInt(c2Id)
        dest.writeInt(c3Id)
        dest.writeString(c3Name)
        dest.writeString(c3Icon)
        dest.writeInt(skus.size)
        skus.forEach {
            it.writeToParcel(dest, flags)
        }
        // The Boolean travels as an int, 1 or 0, and the reader turns any non-zero value into
        // true.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceEntity> = ServiceEntityCreator()
    }
}
