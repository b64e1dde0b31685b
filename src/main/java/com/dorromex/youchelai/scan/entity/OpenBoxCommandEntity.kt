/*
 * Holds one open-box command, filled from JSON through the Gson serialized names and passed
 * between Android components as a Parcelable. Writing and reading handle the same five fields in
 * the same order.
 */
package com.dorromex.youchelai.scan.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 开箱指令实体
 */
data class OpenBoxCommandEntity(
    @SerializedName("primary_service")
    var primaryServiceId: String = "",

    @SerializedName("device_id")
    var serviceId: String = "",

    @SerializedName("character_id")
    var characterId: String = "",

    var command: String = "",

    @SerializedName("only_bluetooth")
    var onlyBluetooth: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel, so adding or reordering
     * a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(primaryServiceId)
        dest.writeString(serviceId)
        dest.writeString(characterId)
        dest.writeString(command)
        dest.writeInt(onlyBluetooth)
    }

    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Android
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OpenBoxCommandEntity> {
        /**
         * readString() returns a nullable String, and the non-null assertions rely on
         * writeToParcel having written the non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel) = OpenBoxCommandEntity(
            primaryServiceId = parcel.readString()!!,
            serviceId = parcel.readString()!!,
            characterId = parcel.readString()!!,
            command = parcel.readString()!!,
            onlyBluetooth = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<OpenBoxCommandEntity>(size)
    }
}
