/*
 * Models camera groups and their cameras as parsed from JSON, where the annotated Gson names map
 * snake_case keys, and lets both pass between Android components as Parcelables. The group writer
 * puts its two ints, then the camera count, then each camera's own record, then the selection
 * flag. The group reader takes them back in that same order, so writer and reader must change
 * together. Booleans travel as the ints 1 or 0.
 */
package com.dorromex.youchelai.hardware.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CameraCategoryEntity(
    var source: Int = 0,
    var num: Int = 0,
    var camera: ArrayList<CameraEntity> = ArrayList(),
    var isSelected: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(source)
        dest.writeInt(num)
        // The count lets the reader know how many camera records follow; with two cameras this
        // writes 2, then two records of eleven values each.
        dest.writeInt(camera.size)
        camera.forEach {
            it.writeToParcel(dest, flags)
        }
        // Written after the cameras, so the reader must take it only after it has consumed every
        // camera record.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CameraCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): CameraCategoryEntity {
            val source = parcel.readInt()
            val num = parcel.readInt()
            val count = parcel.readInt()
            // Sized by the count just read; a count of zero gives an empty list and reads no
            // camera records.
            val camera = ArrayList<CameraEntity>(count)
            repeat(count){
                camera.add(CameraEntity.createFromParcel(parcel))
            }
            // Any non-zero int is read as true, matching the 1 or 0 that the writer stores.
            val isSelected = parcel.readInt() != 0
            return CameraCategoryEntity(source, num, camera, isSelected)
        }

        override fun newArray(size: Int): Array<CameraCategoryEntity?> {
            return arrayOfNulls(size)
        }
    }

    data class CameraEntity(
        var sn: String = "",

        @SerializedName("device_name")
        var deviceName: String = "",

        var workstation: String = "",

        @SerializedName("workstation_id")
        var workstationId: Int = 0,

        var state: Int = 0,

        @SerializedName("live_address")
        var liveAddress: String = "",

        @SerializedName("local_address")
        var localAddress: String = "",

        var isSelected: Boolean = false,

        var online: Int = 0,

        var cover: String = "",

        /** 1 when the camera's cloud live view is open (the list then starts on 云端). */
        @SerializedName("is_open")
        var isOpen: Int = 0,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The field order here is the wire format that createFromParcel below reads back one value
         * at a time.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sn)
            dest.writeString(deviceName)
            dest.writeString(workstation)
            dest.writeInt(workstationId)
            dest.writeInt(state)
            dest.writeString(liveAddress)
            dest.writeString(localAddress)
            dest.writeInt(if(isSelected) 1 else 0)
            dest.writeInt(online)
            dest.writeString(cover)
            dest.writeInt(isOpen)
        }

        companion object CREATOR : Parcelable.Creator<CameraEntity> {
            override fun createFromParcel(parcel: Parcel): CameraEntity {
                // The !! throws if a null string is read. The writer only stores these non-null
                // String fields, so a parcel it wrote yields non-null strings.
                val sn = parcel.readString()!!
                val deviceName = parcel.readString()!!
                val workstation = parcel.readString()!!
                val workstationId = parcel.readInt()
                val state = parcel.readInt()
                val liveAddress = parcel.readString()!!
                val localAddress = parcel.readString()!!
                val isSelected = parcel.readInt() != 0
                val online = parcel.readInt()
                val cover = parcel.readString()!!
                val isOpen = parcel.readInt()
                return CameraEntity(sn, deviceName, workstation, workstationId, state, liveAddress, localAddress, isSelected, online, cover, isOpen)
            }

            override fun newArray(size: Int): Array<CameraEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
