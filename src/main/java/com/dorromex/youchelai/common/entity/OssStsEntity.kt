/*
 * Holds a single URL read from the JSON key sign_url and carries it between Android components as
 * a Parcelable by writing and reading that one string.
 */
package com.dorromex.youchelai.common.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OssStsEntity(@SerializedName("sign_url") var url: String = "") : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OssStsEntity> = OssStsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    class OssStsCreator : Parcelable.Creator<OssStsEntity> {
        override fun createFromParcel(parcel: Parcel): OssStsEntity {
            // The !! holds for parcels written by writeToParcel, since url is a non-null String.
            return OssStsEntity(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OssStsEntity?> = arrayOfNulls(size)
    }
}
