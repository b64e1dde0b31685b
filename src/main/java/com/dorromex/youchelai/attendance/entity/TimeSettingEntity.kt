/*
 * Holds an attendance time-setting record that Gson fills from the JSON keys given in
 * SerializedName, and that can be passed through an Android Parcel. writeToParcel writes each list
 * as a count followed by its elements, then the scalar fields in declaration order. The Parcel
 * constructor reads everything back in exactly that order, so any field added or reordered must
 * change both places together.
 */
package com.dorromex.youchelai.attendance.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeSettingEntity(
    var week: ArrayList<Int> = ArrayList(),
    @SerializedName("sign_in_time") var signInTime: ArrayList<SignInTimeEntity> = ArrayList(),
    var period: ArrayList<SignInPeriodEntity> = ArrayList(),
    @SerializedName("has_break") var hasBreak: Int = 0,
    @SerializedName("break_start_time") var breakStartTime: String = "",
    @SerializedName("break_end_time") var breakEndTime: String = "",
    @SerializedName("has_flexible") var hasFlexible: Int = 0,
    @SerializedName("late_minutes") var lateMinutes: Int = 5,
    @SerializedName("leave_minutes") var leaveMinutes: Int = 5,
    var cycle: Int = 2,
    @SerializedName("schedule_time") var scheduleTime: ArrayList<Int> = arrayListOf(1, 1),
    @SerializedName("special_rule") var specialRule: Int = 0
) : Parcelable {
    /**
     * Each repeat reads a count and then that many items. For example, a stored 2 followed by 1
     * and 3 yields week [1, 3], and a count of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        ArrayList<SignInTimeEntity>().apply {
            repeat(parcel.readInt()) {
                // Nested entries are read inline from the same parcel with no type marker,
                // matching writeToParcel, which calls each entry's own writeToParcel directly.
                add(SignInTimeEntity.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<SignInPeriodEntity>().apply {
            repeat(parcel.readInt()) {
                add(SignInPeriodEntity.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        ArrayList<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(week.size)
        week.forEach {
            parcel.writeInt(it)
        }
        parcel.writeInt(signInTime.size)
        signInTime.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(period.size)
        period.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(hasBreak)
        parcel.writeString(breakStartTime)
        parcel.writeString(breakEndTime)
        parcel.writeInt(hasFlexible)
        parcel.writeInt(lateMinutes)
        parcel.writeInt(leaveMinutes)
        parcel.writeInt(cycle)
        parcel.writeInt(scheduleTime.size)
        scheduleTime.forEach {
            parcel.writeInt(it)
        }
        // specialRule is written last, pairing with the final readInt in the Parcel constructor.
        parcel.writeInt(specialRule)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static member named CREATOR to unparcel this class. newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<TimeSettingEntity> {
        override fun createFromParcel(parcel: Parcel): TimeSettingEntity {
            return TimeSettingEntity(parcel)
        }

        override fun newArray(size: Int): Array<TimeSettingEntity?> {
            return arrayOfNulls(size)
        }
    }

}
