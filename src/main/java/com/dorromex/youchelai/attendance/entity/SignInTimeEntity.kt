/*
 * Carries the on-work and off-work times as strings, which Gson maps from the JSON keys
 * on_work_time and off_work_time, and parcels them as two strings in that order.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SignInTimeEntity(
    @SerializedName("on_work_time")
    var onWorkTime: String = "",
    @SerializedName("off_work_time")
    var offWorkTime: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(onWorkTime)
            writeString(offWorkTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignInTimeEntity> {
        override fun createFromParcel(parcel: Parcel): SignInTimeEntity {
            // Reads the two strings in write order; the !! throws if either slot holds null.
            return SignInTimeEntity(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SignInTimeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
