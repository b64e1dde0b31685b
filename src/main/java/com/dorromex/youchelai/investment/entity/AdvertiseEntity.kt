/*
 * Carries an advertisement's media kind (TYPE_IMAGE or TYPE_VIDEO), its list of address strings
 * and an upload flag, and makes it Parcelable. writeToParcel and CREATOR must keep the same field
 * order: type, address list, flag.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

data class AdvertiseEntity(
    var type: Int = TYPE_IMAGE,
    var address: ArrayList<String> = arrayListOf(),
    var isNeedUpload: Boolean = false
) : Parcelable {
    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertiseEntity> {
            override fun createFromParcel(source: Parcel): AdvertiseEntity {
                return AdvertiseEntity(
                    source.readInt(),
                    source.createStringArrayList()!!,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AdvertiseEntity?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeStringList(address)
        // The flag is written as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isNeedUpload) 1 else 0)
    }

}
