/*
 * Holds a commission ranking: this month's and last month's amounts, a staff list and the shop's
 * plan types, filled from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the same values in the same order: the two amounts, then
 * the list size, then each staff entry.
 */
package com.dorromex.youchelai.staff.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommissionRankingEntity(
    @SerializedName("current_month")
    var currentAmount: Int = 0,
    @SerializedName("last_month")
    var lastAmount: Int = 0,

    var list: ArrayList<StaffInfoEntity> = arrayListOf(),
    /** The plan types (CommissionPlanEnum) of the shop; a first load builds the plan tabs from them. */
    var type: ArrayList<Int> = arrayListOf(),
    /** Set once this plan's ranking has been loaded, so choosing its tab again shows it as is. */
    var isRequested: Boolean = false,
) : PlanEntity(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the amounts and the list go into the parcel, so a copy read back has an empty type and
     * isRequested set to false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentAmount)
        dest.writeInt(lastAmount)
        // The size is written first so that createFromParcel knows how many entries to read. For
        // example, 3 is followed by three StaffInfoEntity records.
        dest.writeInt(list.size)
        list.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommissionRankingEntity> =
            object : Parcelable.Creator<CommissionRankingEntity> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): CommissionRankingEntity {
                    val currentAmount = parcel.readInt()
                    val lastAmount = parcel.readInt()
                    val list = arrayListOf<StaffInfoEntity?>()
                    val size = parcel.readInt()
                    for (index in 0 until size) {
                        // Passing this class's class loader lets the parcel resolve
                        // StaffInfoEntity while reading.
                        list.add(parcel.readParcelable<StaffInfoEntity>(CommissionRankingEntity::class.java.classLoader))
                    }
                    return CommissionRankingEntity(currentAmount, lastAmount, list as ArrayList<StaffInfoEntity>)
                }

                override fun newArray(size: Int): Array<CommissionRankingEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
