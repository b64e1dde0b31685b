/*
 * Holds a wallpaper image string and an int named default as a Parcelable. The image is written
 * before default, and WallpaperCreator reads them back in that same order.
 */
package com.dorromex.youchelai.user.entity

import android.os.Parcel
import android.os.Parcelable

data class WallpaperEntity(
    var image: String = "",
    var default: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        // This must stay after image, since createFromParcel reads the string first and the int
        // second.
        parcel.writeInt(default)
    }

    override fun describeContents(): Int {
        return 0
    }

    class WallpaperCreator : Parcelable.Creator<WallpaperEntity> {
        override fun createFromParcel(parcel: Parcel): WallpaperEntity {
            return WallpaperEntity(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WallpaperEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperEntity> = WallpaperCreator()
    }
}
