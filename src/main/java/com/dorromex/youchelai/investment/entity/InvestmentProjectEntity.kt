/*
 * Carries an enable count, an unable count and a list of InvestmentC1ServiceEntity items between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree step
 * by step: two ints, a size int, then each element in list order.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcel
import android.os.Parcelable

data class InvestmentProjectEntity(
    var enable: Int = 0,
    var unable: Int = 0,
    var list: ArrayList<InvestmentC1ServiceEntity> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enable)
        dest.writeInt(unable)
        // The size goes before the elements so the reader knows how many element records to
        // consume. An empty list writes only 0.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InvestmentProjectEntity> {
        override fun createFromParcel(parcel: Parcel): InvestmentProjectEntity {
            val enable = parcel.readInt()
            val unable = parcel.readInt()
            val size = parcel.readInt()
            val list = ArrayList<InvestmentC1ServiceEntity>(size)
            // Each element is rebuilt through its own CREATOR, which pairs with the element's
            // writeToParcel call above.
            repeat(size) {
                list.add(InvestmentC1ServiceEntity.CREATOR.createFromParcel(parcel))
            }
            return InvestmentProjectEntity(enable, unable, list)
        }

        override fun newArray(size: Int): Array<InvestmentProjectEntity?> {
            return arrayOfNulls(size)
        }
    }
}
