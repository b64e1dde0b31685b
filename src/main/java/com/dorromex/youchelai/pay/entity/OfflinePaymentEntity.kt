/*
 * Holds the offline payment options that Gson maps from JSON, split into an open list and an
 * unopened list (JSON key "unopen"). Each Config option is Parcelable, so it can be passed between
 * Android components in a Bundle or Intent. writeToParcel writes the option's seven fields in a
 * fixed order. ConfigParcelCreator must read them back in that same order.
 */
package com.dorromex.youchelai.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OfflinePaymentEntity(var open: ArrayList<Config> = arrayListOf(),
                                @SerializedName("unopen")
                                var unOpened: ArrayList<Config> = arrayListOf()) {

    data class Config(
        @SerializedName("conf_id")
        var id: Int = 0,
        var name: String = "",
        var icon: String = "",
        var localIcon: Int = 0,
        var showOfflinePayTitle: Boolean = false,
        var isSelected: Boolean = false,
        var selectionOrder: Int = 0
    ) : Parcelable {

        /**
         * Only id -1 makes this true, and isZfb needs -2, so a Config can never satisfy both
         * checks.
         */
        fun isWx(): Boolean {
            return id == -1
        }

        fun isZfb(): Boolean {
            return id == -2
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeString(icon)
            dest.writeInt(localIcon)
            // Parcel has no boolean write here, so the flags go out as 1 or 0, and the creator
            // reads any nonzero value back as true.
            dest.writeInt(if (showOfflinePayTitle) 1 else 0)
            dest.writeInt(if (isSelected) 1 else 0)
            dest.writeInt(selectionOrder)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = ConfigParcelCreator()
        }

        class ConfigParcelCreator : Parcelable.Creator<Config> {

            override fun createFromParcel(parcel: Parcel): Config {
                // Kotlin evaluates arguments left to right, so these reads line up with the write
                // order. name and icon are non-null, so the !! calls fail only when the parcel was
                // not written by writeToParcel.
                return Config(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }
    }
}
