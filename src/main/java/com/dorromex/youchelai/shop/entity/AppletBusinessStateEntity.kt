/*
 * Wraps a single business-suspension flag so it can pass between Android components as a
 * Parcelable, and the parcel holds just that one int.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable

data class AppletBusinessStateEntity(
    var suspend: Int = 0, //营业状态 ：0-营业 1-暂停营业

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(suspend)
    }


    class BusinessStateParcelCreator : Parcelable.Creator<AppletBusinessStateEntity> {
        /**
         * Reads back the one int that writeToParcel wrote, and any value other than 0 or 1 passes
         * through unchanged.
         */
        override fun createFromParcel(parcel: Parcel): AppletBusinessStateEntity = AppletBusinessStateEntity(
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AppletBusinessStateEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppletBusinessStateEntity> = BusinessStateParcelCreator()
    }
}
