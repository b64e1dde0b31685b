/*
 * Carries an applet's nickname, icon URL and certification status. Gson fills it from JSON through
 * the serialized names, and it passes between Android components as a Parcelable. writeToParcel
 * and the creator must keep the same field order: two strings, then one int.
 */
package com.dorromex.youchelai.shop.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppletBasicInfoEntity(
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("head_image_url")
    var icon: String = "",
    @SerializedName("certification")
    var certification: Int = 0, // 认证状态

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        dest.writeString(icon)
        dest.writeInt(certification)
    }


    class BasicInfoParcelCreator : Parcelable.Creator<AppletBasicInfoEntity> {
        /**
         * The non-null assertions hold because both string fields are non-nullable, so
         * writeToParcel never writes a null string.
         */
        override fun createFromParcel(parcel: Parcel): AppletBasicInfoEntity = AppletBasicInfoEntity(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<AppletBasicInfoEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppletBasicInfoEntity> = BasicInfoParcelCreator()
    }
}
