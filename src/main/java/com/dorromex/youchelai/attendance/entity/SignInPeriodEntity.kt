/*
 * Holds the on-work and off-work period settings, which Gson maps from the JSON keys on_work and
 * off_work, and passes them between Android components through a Parcel. The outer class writes
 * its two nested configs back to back, on-work first. Its creator reads them back in that same
 * order, so the two orders must stay matched. Each nested config writes need, time, on and off in
 * a fixed order that its own creator reads back, and it turns its on and off minute counts into
 * hour-and-minute text.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SignInPeriodEntity(
    @SerializedName("on_work")
    var onWork: PeriodConfigEntity = PeriodConfigEntity(),
    @SerializedName("off_work")
    var offWork: PeriodConfigEntity = PeriodConfigEntity()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The nested config's fields go straight into the same parcel with no wrapper, so
            // reading needs the config's own creator in matching sequence.
            onWork.writeToParcel(dest, flags)
            offWork.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SignInPeriodEntity> {
        override fun createFromParcel(parcel: Parcel): SignInPeriodEntity {
            // Each call consumes the next four values from the parcel, so the first config read is
            // on-work and the second is off-work.
            return SignInPeriodEntity(
                PeriodConfigEntity.createFromParcel(parcel),
                PeriodConfigEntity.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SignInPeriodEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class PeriodConfigEntity(
        var need: Int = 1,
        var time: String = "",
        var on: Int = 0,
        var off: Int = 0
    ) : Parcelable {
        /**
         * True when either value is positive; zero or negative values count as not set.
         */
        val hasSet: Boolean
            get() = on > 0 || off > 0

        /**
         * Treats on as minutes, so 0 gives empty text, 45 gives 45分, 120 gives 2小时 and 90 gives
         * 1小时30分; negative values fall into the under-60 branch.
         */
        val formattedOn: String
            get() = if (on == 0) {
                ""
            } else if (on < 60) {
                "${on}分"
            } else if (on % 60 == 0) {
                "${on / 60}小时"
            } else {
                "${on / 60}小时${on % 60}分"
            }

        /**
         * Applies the same minute-to-text rule as formattedOn to off.
         */
        val formattedOff: String
            get() = if (off == 0) {
                ""
            } else if (off < 60) {
                "${off}分"
            } else if (off % 60 == 0) {
                "${off / 60}小时"
            } else {
                "${off / 60}小时${off % 60}分"
            }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(need)
                writeString(time)
                writeInt(on)
                writeInt(off)
            }
        }

        companion object CREATOR : Parcelable.Creator<PeriodConfigEntity> {
            override fun createFromParcel(parcel: Parcel): PeriodConfigEntity {
                // Reads in write order need, time, on, off; the !! throws if the parcel holds null
                // where time was written.
                return PeriodConfigEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PeriodConfigEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
