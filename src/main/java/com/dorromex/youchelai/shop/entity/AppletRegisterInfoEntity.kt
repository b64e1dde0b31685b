/*
 * Holds a registration's certification state, birthday and sex as three ints and passes them
 * between Android components as a Parcelable.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable

data class AppletRegisterInfoEntity(
    var state: Int = 0, //认证状态
    var birthday: Int = 0,
    var sex: Int = 0, //性别

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeInt(birthday)
        dest.writeInt(sex)
    }


    class RegisterInfoParcelCreator :
        Parcelable.Creator<AppletRegisterInfoEntity> {
        /**
         * Values are read in the order state, birthday, sex to match writeToParcel, and because
         * all three are ints a reordering on either side would mix them up without any error.
         */
        override fun createFromParcel(parcel: Parcel): AppletRegisterInfoEntity = AppletRegisterInfoEntity(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AppletRegisterInfoEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppletRegisterInfoEntity> = RegisterInfoParcelCreator()
    }
}
