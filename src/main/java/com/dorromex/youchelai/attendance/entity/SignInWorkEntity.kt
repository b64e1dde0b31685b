/*
 * Pairs the clock-in results for going on and off work, which Gson maps from the JSON keys on_work
 * and off_work. Each result is written straight into the shared parcel, on-work first. Both are
 * read back in that same order through the creator that parcelableCreator looks up for
 * ClockInResultEntity.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class SignInWorkEntity(
    @SerializedName("on_work")
    var onWork: ClockInResultEntity = ClockInResultEntity(),
    @SerializedName("off_work")
    var offWork: ClockInResultEntity = ClockInResultEntity()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            onWork.writeToParcel(dest, flags)
            offWork.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignInWorkEntity> {
        override fun createFromParcel(parcel: Parcel): SignInWorkEntity {
            // Two separate createFromParcel calls consume the parcel one after the other, so the
            // first result read is on-work.
            return SignInWorkEntity(
                parcelableCreator<ClockInResultEntity>().createFromParcel(parcel),
                parcelableCreator<ClockInResultEntity>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SignInWorkEntity?> {
            return arrayOfNulls(size)
        }
    }
}
