/*
 * Describes a single file, holding its local path, remote url, name, size as text, a type code and
 * an md5 string, so it can travel between Android components in a Parcel. writeToParcel writes the
 * six properties in declaration order, and CREATOR rebuilds them in that same order.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

data class FileEntity(
    var path: String = "",
    var url: String = "",
    var name: String = "",
    var size: String = "",
    var type: Int = 0,
    var md5: String = ""
) : Parcelable {

    /**
     * type takes one of these codes. Its default of 0 makes a new entity count as an image.
     */
    companion object {
        /** 图片文件 */
        const val FILE_TYPE_IMAGE = 0

        /** 普通文件 */
        const val FILE_TYPE_FILE = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<FileEntity> {
            // The arguments are positional, following the constructor order. The non-null
            // assertions hold because only non-null String properties are ever written.
            override fun createFromParcel(parcel: Parcel): FileEntity {
                return FileEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FileEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(path)
            it.writeString(url)
            it.writeString(name)
            // size is a String, so it goes through writeString rather than writeInt.
            it.writeString(size)
            it.writeInt(type)
            it.writeString(md5)
        }
    }
}
