/*
 * Holds a state and three yield-rate integers, filled by Gson from snake_case JSON keys and passed
 * between Android components as a Parcel. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.dorromex.youchelai.card.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class YieldRateEntity(
    var state: Int = 0,
    @SerializedName("manage_yield_rate")
    var manageYieldRate: Int = 0,
    @SerializedName("card_yield_rate")
    var cardYieldRate: Int = 0,
    @SerializedName("service_yield_rate")
    var serviceYieldRate: Int = 0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeInt(manageYieldRate)
        dest.writeInt(cardYieldRate)
        dest.writeInt(serviceYieldRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YieldRateEntity> {
        override fun createFromParcel(parcel: Parcel): YieldRateEntity {
            // Arguments map by position to state, manageYieldRate, cardYieldRate and
            // serviceYieldRate. Because all four are Int, reordering either side would swap values
            // without any error.
            return YieldRateEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<YieldRateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
